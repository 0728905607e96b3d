/*
 * Decides where a swipe settles once dragging stops: it reads the current offset and launches a
 * SwipeSettleCoroutine in the stored scope toward either the fully open position or 0. invoke
 * receives the velocity, builds a fresh copy of this effect and runs it.
 */
package unnamed;

import androidx.compose.runtime.MutableState;

import coroutines.WordDetailViewModel2;
import coroutines.JobStarter;
import coroutinesupport.SuspendBlock;
import continuations.SuspendContinuation;
import functions.ColumnScopeCallback;
import intrinsics.CoroutineMarker;
import results.ResultChecks;
import lang.UnitValue;

public final class SlideAnimationEffect extends SuspendBlock implements ColumnScopeCallback {
    /**
     * Open distance; the open position is its negation, so a positive value opens toward negative
     * offsets.
     */
    public final float offset;
    public final MutableState offsetState;
    public final WordDetailViewModel2 scope;

    public SlideAnimationEffect(float offsetValue, MutableState offsetState, WordDetailViewModel2 scope, SuspendContinuation continuation) {
        super(3, continuation);
        this.offset = offsetValue;
        this.offsetState = offsetState;
        this.scope = scope;
    }

    /**
     * Velocity must be a Number or the cast throws; the settle decision uses position alone.
     */
    public final Object invoke(Object scope, Object velocity, Object continuation) {
        float f = ((Number) velocity).floatValue();
        SlideAnimationEffect effect = new SlideAnimationEffect(this.offset, this.offsetState, this.scope, (SuspendContinuation) continuation);
        return effect.invokeSuspend(UnitValue.INSTANCE);
    }

    public final Object invokeSuspend(Object result) {
        CoroutineMarker coroutineSuspended = CoroutineMarker.COROUTINE_SUSPENDED;
        ResultChecks.throwIfFailure(result);
        final float cancelOffset = -offset;
        // offsetState must hold a Number; any other value type fails the cast.
        final float currentOffset = ((Number) offsetState.getValue()).floatValue();
        // Settle fully open past half the distance, otherwise snap back to 0
        if (currentOffset < cancelOffset / 2) {
            // Example: offset 200 gives threshold -100; current -150 settles to -200, while -50,
            // or exactly -100 under the strict comparison, settles to 0.
            JobStarter.start(scope, null, 0, new SwipeSettleCoroutine(offsetState, cancelOffset, null), 3);
        } else {
            JobStarter.start(scope, null, 0, new SwipeSettleCoroutine(offsetState, 0.0F, null), 3);
        }
        // Returns without waiting for the launched settle coroutine.
        return UnitValue.INSTANCE;
    }
}
