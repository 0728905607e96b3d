/*
 * Refresh button that asks for a message correction and spins its icon one full turn for each
 * accepted tap. A remembered target angle feeds animateFloatAsState, which eases the drawn
 * rotation toward it, and the caller's loading flag switches the button between a spinner and the
 * icon.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.ui.component

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp

import com.melnolin.mesogjuhet.R

@Composable
fun RotatingIconButton( correctionLoading: Boolean, correctMessage: () -> Unit){

    var rotationState by remember { mutableStateOf(0f) }


    // Animated rotation effect
    val animatedRotation by animateFloatAsState(
        targetValue = rotationState,
        animationSpec = tween(500), // 500ms rotation
        label = "Rotation Animation"
    )

    IconButton(
        onClick = {
            if (!correctionLoading) {
                // The angle keeps growing, e.g. from 0 to 360 to 720, so each tap sets a new
                // target and replays the 500ms spin; at rest, 360 looks the same as 0.
                rotationState += 360f // Rotate 360 degrees
                correctMessage.invoke()
            }
        }
    ) {
        // While loading, the click handler above ignores taps and a progress spinner replaces the
        // icon.
        if (correctionLoading) {
            CircularProgressIndicator(
                modifier = Modifier.size(24.dp),
                color = colorResource(id = R.color.spotify_green),
                strokeWidth = 2.dp
            )
        } else {
            Icon(
                imageVector = Icons.Default.Refresh,
                contentDescription = "Correct Message",
                modifier = Modifier
                    .size(24.dp)
                    .graphicsLayer(rotationZ = animatedRotation),
                tint = colorResource(id = R.color.spotify_green)
            )
        }
    }

}
