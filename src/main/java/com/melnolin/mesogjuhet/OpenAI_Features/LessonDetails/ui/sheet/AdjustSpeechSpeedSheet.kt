/*
 * Shows a bottom sheet with a slider for choosing a speech playback speed between 0.6 and 1.4, and
 * saves the choice. Whether isSubscriptionActive is set decides which pair of UserDefaultsManager
 * calls loads the starting value and stores the result. The slider updates local state on every
 * move, so the label and thumb follow it, but the value is written to storage only when a drag or
 * tap ends. The sheet is drawn only while showSheet is true, and a dismissal is passed to
 * onDismissRequest.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.ui.sheet

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.melnolin.mesogjuhet.R
import com.melnolin.mesogjuhet.Util.UserDefaultsManager
import kotlin.math.roundToInt

/**
 * The sheet closes only when the caller sets showSheet to false, for example inside
 * onDismissRequest.
 */
@Composable
fun AdjustSpeechSpeedSheet(
    showSheet: Boolean,
    onDismissRequest: () -> Unit,
    isSubscriptionActive: Boolean
) {
    val context: Context = LocalContext.current

    // Storage is read only on first composition. Because this state sits outside the showSheet
    // check, the chosen speed survives closing and reopening the sheet while this composable stays
    // in composition.
    var speechSpeed by remember {
        mutableStateOf(
            if (isSubscriptionActive) {
                UserDefaultsManager.getGoogleSpeechSpeed(context) // ✅ Premium (Google)
            } else {
                UserDefaultsManager.getSpeechSpeed(context) // ✅ Free
            }
        )
    }

    // When showSheet is false, nothing is drawn and no sheet state is created.
    if (showSheet) {
        val sheetState = rememberModalBottomSheetState()

        val minValue = 0.6f // ✅ Minimum playback speed
        val maxValue = 1.4f // ✅ Maximum playback speed
        // With these bounds, (1.4 - 0.6) / 0.05 gives 16 intervals. Rounding absorbs float error
        // such as 15.9999, and subtracting 1 gives 15 inner stops, so the slider snaps to 17
        // positions: 0.60, 0.65, and so on up to 1.40.
        val stepValue = 0.05f // ✅ Step increments

        ModalBottomSheet(
            onDismissRequest = onDismissRequest,
            sheetState = sheetState,
            shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp, bottomEnd = 0.dp, bottomStart = 0.dp)
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, end = 16.dp, top = 0.dp, bottom = 30.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // ✅ Title
                Text(
                    text = stringResource(R.string.adjust_speech_speed),
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    color = colorResource(id = R.color.text_primary),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 16.dp)
                )

                // ✅ Speed label and slider
                Text(
                    stringResource(R.string.speaking_speed, String.format("%.2f", speechSpeed)),
                    modifier = Modifier.fillMaxWidth(),
                    style = MaterialTheme.typography.bodyMedium,
                    textAlign = TextAlign.Center
                )

                // onValueChange only changes state, which also re-renders the two-decimal label,
                // for example 0.85.
                Slider(
                    value = speechSpeed,
                    onValueChange = { newSpeed -> speechSpeed = newSpeed },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp),
                    valueRange = minValue..maxValue,
                    steps = ((maxValue - minValue) / stepValue).roundToInt() - 1,
                    colors = SliderDefaults.colors(
                        thumbColor = colorResource(id = R.color.text_primary),
                        activeTrackColor = colorResource(id = R.color.text_primary)
                    ),
                    onValueChangeFinished = {
                        if (isSubscriptionActive) {
                            // Saving here writes storage once per gesture rather than on every
                            // value change. The branch mirrors the read above, so subscribed and
                            // free modes each keep their own stored speed.
                            UserDefaultsManager.saveGoogleSpeechSpeed(context, speechSpeed) // ✅ Save Google Speed
                        } else {
                            UserDefaultsManager.saveSpeechSpeed(context, speechSpeed) // ✅ Save standard speed
                        }
                    }
                )

            }
        }
    }
}
