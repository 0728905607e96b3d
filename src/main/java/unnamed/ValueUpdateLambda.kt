/*
 * Runs one of three two-argument callbacks chosen by kind. Kind 0 is an animation frame block that
 * stores the value into a float state. Kind 1 is a composable body that either skips its group or
 * calls through target. The remaining kind is a fold over a coroutine context that counts the
 * elements matching those stored in target's b and signals a mismatch.
 */
package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

/**
 * Two-argument action shared by several call sites; [kind] selects what is done with [target].
 */
class ValueUpdateLambda(val target: Any?, val kind: Int) : (Any?, Any?) -> Any {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any = when (kind) {
        0 -> {
            // p1 is the animated value. p2, the velocity, is converted but not used.
            val targetValue = (p1 as Number).toFloat()
            (p2 as Number).toFloat()
            (target as MutableState<Float>).value = targetValue
            Unit
        }
        1 -> {
            val composer = p1 as Composer
            val flags = (p2 as Number).toInt()
            // The body runs unless bits 0x0b equal 0x02 while the composer is skipping. For
            // example, flags 0x02 with skipping true jump to the group end.
            if (flags and 0x0b != 0x02 || !composer.skipping) {
                val handler = target as x0.h_2
                (handler.b as y0.e_2).p.invoke(handler, composer, 8)
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
        else -> {
            val id = (p1 as Number).toInt()
            val element = p2 as CoroutineContext.Element
            val key = element.key
            val current = (target as z3.z).b[key]
            // A Job element counts as matching only if it, or its chain of A3.u_2 parents, reaches
            // the stored Job. Otherwise an exception is thrown.
            if (key === Job) {
                val job = current as Job?
                var walker = element as Job?
                // Walk up through scope coroutines until the collecting job is reached
                while (walker != null) {
                    if (walker === job || walker !is A3.u_2) {
                        break
                    }
                    walker = walker.parent
                }
                if (walker !== job) {
                    throw IllegalStateException(
                        "Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of $walker, expected child of $job.\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'"
                    )
                }
                // For example, an id of 2 becomes 3 when a Job is stored and stays 2 when none is.
                if (job != null) id + 1 else id
            } else if (element !== current) {
                // Int.MIN_VALUE marks a non-Job element that differs from the stored one.
                Int.MIN_VALUE
            } else {
                id + 1
            }
        }
    }
}
