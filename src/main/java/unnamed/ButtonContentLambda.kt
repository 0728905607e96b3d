/*
 * Draws the inside of a button row. While inner is true it shows a small white 20 dp spinner
 * centred across the full width; otherwise it shows the label outer in bold white 12 sp text,
 * centred on one line and cut with an ellipsis. The p3 flags decide whether the whole body can be
 * skipped, and optional trace events bracket the drawing work.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

class ButtonContentLambda(
    private val inner: Boolean,
    private val outer: String,
    private val changed: Int
) : Function3<RowScope, Composer, Int, Unit> {
    override fun invoke(p1: RowScope, p2: Composer, p3: Int) {
        // The body is skipped only when the masked flags equal 16 and the composer reports
        // skipping, so an unchanged call keeps its previous output.
        if ((p3 and 0x51) == 16 && p2.skipping) {
            p2.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(
                -1155740585, p3, -1,
                "GenerateButton.<anonymous> (Buttons.kt:211)"
            )
        }
        // Each branch opens a replaceable group with its own key, so switching between spinner and
        // label swaps the whole group instead of reusing the other branch's slots.
        if (inner) {
            p2.startReplaceableGroup(1351887424)
            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(
                    modifier = Modifier.size(20.dp),
                    color = colorResource(R.color.white),
                    strokeWidth = 2.dp
                )
            }
            p2.endReplaceableGroup()
        } else {
            p2.startReplaceableGroup(1351887919)
            Text(
                text = outer,
                modifier = Modifier.fillMaxWidth().padding(4.dp),
                color = Color.White,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1
            )
            p2.endReplaceableGroup()
        }
        // The trace is closed only if tracing is active, which matches the guarded start above.
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
