/*
 * Adds no members; only inserts an abstract level between RootClient and ExtendedClient.
 */
package base;

public abstract class BaseClient extends RootClient {
}
