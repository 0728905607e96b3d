package app.coroutines;

import functions.ComposeFunction2;

public interface CoroutineContext {
    public abstract Object fold(Object obj, ComposeFunction2 composeFunction2);

    public abstract ContextElement get(ContextKey contextKey);

    public abstract CoroutineContext minusKey(ContextKey contextKey);

    public abstract CoroutineContext plus(CoroutineContext coroutineContext);
}
