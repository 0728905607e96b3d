package app.coroutines;

public final class InterceptorKey implements ContextKey {

    public static final InterceptorKey INSTANCE = new InterceptorKey();
}
