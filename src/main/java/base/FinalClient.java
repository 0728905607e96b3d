/*
 * Extends SpecializedClient without adding members, the deepest level in this client chain.
 */
package base;

public abstract class FinalClient extends SpecializedClient {
}
