/*
 * Animates the row offset from its current value to targetOffset with a 200 ms tween.
 * ValueUpdateLambda kind 0 writes each frame's value into offsetState and ignores the velocity.
 */
package unnamed

import androidx.compose.animation.core.animate
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState

@Suppress("UNCHECKED_CAST")
suspend fun SwipeSettleCoroutine(
    offsetState: MutableState<Float>,
    targetOffset: Float,
) {
    animate(
        initialValue = offsetState.value,
        targetValue = targetOffset,
        animationSpec = tween(200),
        block = ValueUpdateLambda(offsetState, 0) as (Float, Float) -> Unit,
    )
}
