/*
 * Renders a second bold 12 sp label from a different string resource, in the same colour resource,
 * as row-scoped slot content. Invoke casts its arguments and delegates to the typed invoke, which
 * emits the Text or skips when unchanged.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

object ButtonSecondaryLabel : kotlin.jvm.internal.Lambda<Any>(3), (Any, Any, Any) -> Any {
    override fun invoke(p1: Any, p2: Any, p3: Any): Any {
        return invoke(p1 as RowScope, p2 as Composer, (p3 as Number).toInt())
    }
    operator fun invoke(scope: RowScope, composer: Composer, changed: Int): kotlin.Unit {
        if ((((changed and 81) != 16) || !composer.skipping)) {
            if (isTraceInProgress()) {
                traceEventStart(-1945961823, changed, -1, "ComposableSingletons\$ButtonsKt.lambda-2.<anonymous> (Buttons.kt:155)")
            }

            // Unlike the full-width label, this text has only 4 dp padding and no alignment, so it
            // is as wide as its content. It is limited to one unwrapped line that ends in an
            // ellipsis.
            Text(stringResource(2131886114, composer, 6), Modifier.Companion.padding(4.dp), colorResource(2131100450, composer, 6), 12.sp, null, FontWeight.Companion.Bold, null, 0L, null, null, 0L, TextOverflow.Ellipsis, false, 1, 0, null, null, composer, 199728, 3504, 116688)

            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
