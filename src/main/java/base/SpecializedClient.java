/*
 * Declares nothing itself; links DetailedClient to FinalClient in the abstract client chain.
 */
package base;

public abstract class SpecializedClient extends DetailedClient {
}
