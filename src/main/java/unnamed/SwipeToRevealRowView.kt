/*
 * A row whose foreground slides left to uncover a delete icon behind it. Each drag delta goes to
 * DragDeltaHandler, which updates the shared offset state; on release the row snaps fully open or
 * back to closed. Tapping the icon closes the row and then calls onDelete.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.melnolin.mesogjuhet.Model.Lesson
import com.melnolin.mesogjuhet.R
import kotlin.math.roundToInt

@Composable
fun SwipeToRevealRow(lesson: Lesson, modifier: Modifier?, revealWidth: Float, onDelete: () -> Unit, content: @Composable () -> Unit) {
    // Keyed on lessonNumber, so a row reused for another lesson starts closed, while the same
    // lesson keeps its offset across recompositions.
    val offset = remember(lesson.lessonNumber) { mutableStateOf(0f) }
    Box(modifier ?: Modifier) {
        // Drawn first, so the foreground Box covers it until slid aside; matchParentSize sizes it
        // to the row without changing the row's own measurement.
        Box(Modifier.matchParentSize().padding(end = 10.dp), contentAlignment = Alignment.CenterEnd) {
            // Resets the offset before onDelete, so the row is not left open afterwards.
            Icon(
                Icons.Default.Delete, "Delete", Modifier.padding(end = 16.dp).clickable { offset.value = 0f; onDelete() },
                colorResource(R.color.selectedTextColor)
            )
        }
        // Offsets are pixels, rounded for IntOffset. With revealWidth 200, releasing at -120 is
        // past -100 and snaps to -200; releasing at -80 snaps back to 0.
        Box(
            Modifier.offset { IntOffset(offset.value.roundToInt(), 0) }.fillMaxWidth().background(Color.White).draggable(
                rememberDraggableState(DragDeltaHandler(offset, revealWidth)), Orientation.Horizontal,
                onDragStopped = { offset.value = if (offset.value < -revealWidth / 2) -revealWidth else 0f }
            )
        ) { content() }
    }
}
