/*
 * Builds a list row whose content slides left under a horizontal drag to show a delete icon behind
 * it. One float state ties the pieces together. DragDeltaHandler writes to it during the drag, the
 * content's offset modifier reads it through DrawScopeAction, and SlideAnimationEffect takes over
 * when the drag stops. Tapping the icon resets the state to 0 first and then calls onDelete.
 */
package unnamed

import actions.DrawScopeAction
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
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.melnolin.mesogjuhet.Model.Lesson
import com.melnolin.mesogjuhet.R

@Suppress("UNCHECKED_CAST")
@Composable
fun SwipeToRevealRow(
    lesson: Lesson,
    modifier: Modifier,
    revealWidth: Float,
    onDelete: () -> Unit,
    content: ComposableLambda,
) {
    // 0 means closed, and negative values push the content left, down to -revealWidth.
    val offsetState = remember { mutableStateOf(0f) }
    // Keyed on revealWidth, so a new width rebuilds the clamp. For example, with width 200, an
    // offset of -150 and a delta of -80 give -230, which is clamped to -200.
    val dragState = rememberDraggableState(
        remember(offsetState, revealWidth) { DragDeltaHandler(offsetState, revealWidth) }
    )
    val uiScope = rememberCoroutineScope()

    Box(modifier) {

        // This layer is declared before the content Box, so it is drawn underneath it and shows
        // only where the content has slid away. The icon sits at the end edge.
        Box(Modifier.matchParentSize().padding(start = 0.dp, top = 0.dp, end = 10.dp, bottom = 0.dp), contentAlignment = Alignment.CenterEnd) {
            Icon(
                imageVector = Icons.Default.Delete,
                contentDescription = "Delete",
                modifier = Modifier
                    .padding(end = 16.dp, start = 0.dp, top = 0.dp, bottom = 0.dp)
                    .clickable(onClick = remember(offsetState, onDelete) { RowActionLambda(0, offsetState, onDelete) } as () -> Unit),
                tint = colorResource(R.color.selectedTextColor)
            )
        }

        Box(
            modifier = Modifier
                .offset(remember(offsetState) { DrawScopeAction(offsetState, 2) } as Density.() -> IntOffset)
                .fillMaxWidth()
                .draggable(
                    state = dragState,
                    orientation = Orientation.Horizontal,
                    onDragStopped = SlideAnimationEffect(revealWidth, offsetState, uiScope)
                )
        ) {
            // The content lambda is called with this composer and 0 as its changed flags.
            content.invoke(currentComposer, 0)
        }
    }
}
