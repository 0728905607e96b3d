/*
 * Empty abstract level between ExtendedClient and SpecializedClient, declaring nothing itself.
 */
package base;

public abstract class DetailedClient extends ExtendedClient {
}
