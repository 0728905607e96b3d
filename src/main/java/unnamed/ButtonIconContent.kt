/*
 * Draws a fixed 40 dp icon from a drawable resource as the content of a row-scoped slot, with
 * "Word Details" as its content description and no tint. The generic three-argument invoke casts
 * its arguments and forwards them to the typed invoke. That method either emits the icon between
 * trace markers or, when nothing changed and the composer may skip, keeps the earlier output.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

object ButtonIconContent : kotlin.jvm.internal.Lambda<Any>(3), (Any, Any, Any) -> Any {
    override fun invoke(p1: Any, p2: Any, p3: Any): Any {
        // A first argument that is not a RowScope, or a third that is not a Number, fails here
        // with a ClassCastException.
        return invoke(p1 as RowScope, p2 as Composer, (p3 as Number).toInt())
    }
    operator fun invoke(scope: RowScope, composer: Composer, changed: Int): kotlin.Unit {
        // The body is skipped only when the change mask reports the inputs as unchanged and the
        // composer allows skipping; otherwise the icon is emitted again.
        if ((((changed and 81) != 16) || !composer.skipping)) {
            if (isTraceInProgress()) {
                traceEventStart(644277883, changed, -1, "ComposableSingletons\$ButtonsKt.lambda-3.<anonymous> (Buttons.kt:185)")
            }

            Icon(
                painterResource(2131231772, composer, 6),
                "Word Details",
                Modifier.Companion.size(40.dp),

                Color.Companion.Unspecified,
                composer,
                3512,
                0
            )

            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
