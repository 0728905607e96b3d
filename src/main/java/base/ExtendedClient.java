/*
 * Declares nothing; sits between BaseClient and DetailedClient in the abstract client chain.
 */
package base;

public abstract class ExtendedClient extends BaseClient {
}
