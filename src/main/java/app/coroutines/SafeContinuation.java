/*
 * Wraps a delegate continuation so that a result can arrive either before or after the caller
 * decides to suspend. The volatile result field acts as a small state machine that is changed only
 * by compare-and-set through RESULT_UPDATER. getOrThrow turns UNDECIDED into COROUTINE_SUSPENDED.
 * resumeWith either stores the value over UNDECIDED or, once the state is suspended, marks it
 * RESUMED and forwards the value to the delegate. Whichever call wins the race decides the path,
 * and any later resume throws.
 */
package app.coroutines;

import frames.StackFrame;
import intrinsics.CoroutineState;
import result.ResultFailure;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class SafeContinuation implements Continuation, StackFrame {
    public static final AtomicReferenceFieldUpdater RESULT_UPDATER = AtomicReferenceFieldUpdater.newUpdater(SafeContinuation.class, Object.class, "result");
    public final Continuation delegate;
    private volatile Object result;

    public SafeContinuation(Continuation continuation, Object result) {
        this.delegate = continuation;
        this.result = result;
    }

    /**
     * Yields the stored value, COROUTINE_SUSPENDED when the caller must wait for a later
     * resumeWith, or rethrows the exception of a stored ResultFailure.
     */
    public final Object getOrThrow() {
        Object result = this.result;
        CoroutineState undecided = CoroutineState.UNDECIDED;
        if (result == undecided) {
            AtomicReferenceFieldUpdater atomicReferenceFieldUpdater = RESULT_UPDATER;
            CoroutineState suspended = CoroutineState.COROUTINE_SUSPENDED;
            do {
                if (atomicReferenceFieldUpdater.compareAndSet(this, undecided, suspended)) {
                    return CoroutineState.COROUTINE_SUSPENDED;
                }
            } while (atomicReferenceFieldUpdater.get(this) == undecided);
            result = this.result;
        }
        // RESUMED means the value was already passed to the delegate, so the caller is still told
        // to suspend rather than getting it a second time.
        if (result == CoroutineState.RESUMED) {
            return CoroutineState.COROUTINE_SUSPENDED;
        }
        if (!(result instanceof ResultFailure)) {
            return result;
        }
        // The exception is thrown unchecked through sneakyThrow, so no checked-exception
        // declaration is needed. The return is never reached.
        throw SafeContinuation.<RuntimeException>sneakyThrow(((ResultFailure) result).exception);
    }

    @Override
    public final StackFrame getCallerFrame() {
        // The delegate serves as the caller frame only when it implements StackFrame; otherwise
        // null is returned.
        Continuation continuation = this.delegate;
        if (continuation instanceof StackFrame) {
            return (StackFrame) continuation;
        }
        return null;
    }

    @Override
    public final CoroutineContext getContext() {
        return this.delegate.getContext();
    }

    @Override
    public final void resumeWith(Object obj) {
        // The outer loop re-reads the state after each lost race. For example, a failed CAS on
        // UNDECIDED means getOrThrow has just switched to suspended, so the next pass takes the
        // forwarding branch.
        while (true) {
            Object current = this.result;
            CoroutineState undecided = CoroutineState.UNDECIDED;
            if (current == undecided) {
                AtomicReferenceFieldUpdater atomicReferenceFieldUpdater = RESULT_UPDATER;
                do {
                    if (atomicReferenceFieldUpdater.compareAndSet(this, undecided, obj)) {
                        return;
                    }
                } while (atomicReferenceFieldUpdater.get(this) == undecided);
                continue;
            }
            CoroutineState suspended = CoroutineState.COROUTINE_SUSPENDED;
            // Any state other than UNDECIDED or COROUTINE_SUSPENDED means a value was already
            // stored or forwarded, so a second resume is rejected.
            if (current != suspended) {
                throw new IllegalStateException("Already resumed");
            }
            AtomicReferenceFieldUpdater atomicReferenceFieldUpdater2 = RESULT_UPDATER;
            CoroutineState resumed = CoroutineState.RESUMED;
            do {
                // Only the thread that wins the SUSPENDED to RESUMED swap calls the delegate, so
                // the delegate is resumed at most once.
                if (atomicReferenceFieldUpdater2.compareAndSet(this, suspended, resumed)) {
                    this.delegate.resumeWith(obj);
                    return;
                }
            } while (atomicReferenceFieldUpdater2.get(this) == suspended);
        }
    }

    @Override
    public final String toString() {
        return "SafeContinuation for " + this.delegate;
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
