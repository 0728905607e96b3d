package unnamed

import androidx.compose.runtime.MutableState

/**
 * Handles horizontal drag deltas by clamping the row offset between the negative reveal width and zero.
 */
class DragDeltaHandler(
    val offsetState: MutableState<Float>,
    val maxReveal: Float,
) : (Float) -> Unit {

    override fun invoke(delta: Float) {
        // With maxReveal 80, offset -70 and delta -30 clamp to -80.
        offsetState.value = (offsetState.value + delta).coerceIn(-maxReveal, 0f)
    }
}
