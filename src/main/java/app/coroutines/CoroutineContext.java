/*
 * Contract for a keyed collection of context elements that can be folded over, looked up by key,
 * reduced by key and merged with another context.
 */
package app.coroutines;

import kotlin.jvm.functions.Function2;

public interface CoroutineContext {
    public abstract Object fold(Object initial, Function2 operation);

    public abstract kotlin.coroutines.CoroutineContext.Element get(kotlin.coroutines.CoroutineContext.Key contextKey);

    public abstract CoroutineContext minusKey(kotlin.coroutines.CoroutineContext.Key contextKey);

    public abstract CoroutineContext plus(CoroutineContext coroutineContext);
}
