/*
 * Context key type with one shared INSTANCE to use for lookups by key.
 */
package app.coroutines;

public final class InterceptorKey implements kotlin.coroutines.CoroutineContext.Key {

    public static final InterceptorKey INSTANCE = new InterceptorKey();
}
