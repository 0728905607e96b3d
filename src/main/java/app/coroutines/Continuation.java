/*
 * Callback contract for resuming a suspended computation, together with the context it runs in.
 */
package app.coroutines;

public interface Continuation {
    public abstract CoroutineContext getContext();

    public abstract void resumeWith(Object obj);
}
