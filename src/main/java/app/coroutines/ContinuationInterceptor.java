/*
 * Context element that can wrap a continuation and that is later handed that continuation back to
 * release it.
 */
package app.coroutines;

public interface ContinuationInterceptor extends kotlin.coroutines.CoroutineContext.Element {

    public static final int DEFAULT_VALUE = 0;

    public abstract Continuation interceptContinuation(Continuation continuation);

    public abstract void releaseInterceptedContinuation(Continuation continuation);
}
