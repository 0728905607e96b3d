/*
 * Small chat-screen pieces drawn only from their parameters and resources: icon wrappers, a
 * staggered three-dot loader, a record/send button that can pulse, and a dismissible banner. Taps
 * go out through the callbacks each is given, so any state behind them lives with the caller.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.ui.component

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Send
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.melnolin.mesogjuhet.Model.MessageChat
import com.melnolin.mesogjuhet.R

@Composable
fun PlaySoundIcon() = PlaySoundIconContent()

@Composable
fun IdeaIcon() = IdeaIconContent()

/**
 * TranslateIconContent(message) returns a composable function value, and the trailing () invokes
 * it in place.
 */
@Composable
fun TranslateIcon(message: MessageChat) = TranslateIconContent(message)()

@Composable
fun LoadingDotsAnimation(color: Color, dotSize: Dp, dotSpacing: Dp) {
    val transition = rememberInfiniteTransition("dots")
    Row(Modifier.padding(start = dotSpacing), Arrangement.spacedBy(dotSpacing)) {
        repeat(3) { i ->
            val alpha by transition.animateFloat(0.2f, 1f, infiniteRepeatable(tween(600, i * 200), RepeatMode.Reverse), "dot$i")
            Box(Modifier.size(dotSize).alpha(alpha).background(color, CircleShape))
        }
    }
}

@Composable
fun BouncingIconButton(isBouncing: Boolean, toggleRecording: Boolean, onClickCallback: () -> Unit) {
    // When isBouncing is false the target equals the start value of 1, so the transition runs but
    // the scale stays at 1. When it is true, the scale swings between 1 and 1.15 every 500 ms.
    val scale by rememberInfiniteTransition("bounce")
        .animateFloat(1f, if (isBouncing) 1.15f else 1f, infiniteRepeatable(tween(500), RepeatMode.Reverse), "scale")
    IconButton(onClickCallback, Modifier.size(64.dp).scale(scale)) {
        // toggleRecording picks the icon only: a lavender 40 dp send arrow, or the 48 dp
        // microphone drawable with Color.Unspecified so its own colours show. A click always goes
        // to onClickCallback.
        if (toggleRecording) Icon(Icons.Filled.Send, "Send", Modifier.size(40.dp), colorResource(R.color.lavender))
        else Icon(painterResource(R.drawable.my_microphone_test), "Record", Modifier.size(48.dp), Color.Unspecified)
    }
}

@Composable
fun UserNamePromptView(onHide: () -> Unit, onTellUserName: () -> Unit) {
    // Modifier order matters here: the outer padding spaces the banner from its surroundings, then
    // the rounded light-blue background is drawn, then the inner padding insets the content within
    // it.
    Row(
        Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp)
            .background(Color(0xFFE3F2FD), RoundedCornerShape(12.dp)).padding(horizontal = 16.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(stringResource(R.string.user_info_alert_title), Modifier.weight(1f), style = MaterialTheme.typography.body2)
        TextButton(onTellUserName) { Text(stringResource(R.string.mi), color = colorResource(R.color.primary)) }
        // The close icon itself is clickable, so its touch target is just its 18 dp size, and it
        // calls onHide.
        Icon(
            painterResource(R.drawable.icon_close), "Hide", Modifier.size(18.dp).clickable { onHide() },
            colorResource(R.color.primary)
        )
    }
}
