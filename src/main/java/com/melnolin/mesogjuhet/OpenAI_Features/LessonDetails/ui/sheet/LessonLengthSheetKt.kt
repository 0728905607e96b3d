/*
 * Lets the user pick a lesson length of 10, 15, 20 or 25 with a four-stop slider inside a modal
 * bottom sheet, and stores the choice. The current value is loaded from UserDefaultsManager into
 * local state, shown as a description line and changed by the slider. snapToStep forces each
 * slider move onto one of the options, and lessonLengthDescription turns the number into text. The
 * value is written back only when a drag or tap ends, not on each move. The caller owns visibility
 * through showSheet and onDismissRequest.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.ui.sheet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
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
import kotlin.math.abs

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LessonLengthSheet(
    showSheet: Boolean,
    onDismissRequest: () -> Unit
) {
    val context = LocalContext.current
    // Must stay ascending and agree with the slider: its first and last entries are the 10f..25f
    // ends, and its size sets the step count.
    val lengthOptions = listOf(10, 15, 20, 25)
    // Keyed on nothing and remembered outside the if, so storage is read once, and the last choice
    // survives hiding and reshowing the sheet while this composable stays composed.
    var selectedLessonLength by remember { mutableStateOf(UserDefaultsManager.getLessonLength(context)) }

    if (showSheet) {
        val sheetState = rememberModalBottomSheetState()



        ModalBottomSheet (
            onDismissRequest = onDismissRequest,
            sheetState = sheetState,
            shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
        ) {
            Column (
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        top = 0.dp,
                        bottom = 30.dp,
                        start = 16.dp,
                        end = 16.dp
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                Text(
                    text = stringResource(R.string.set_up_lesson_length),
                    modifier = Modifier.fillMaxWidth()
                        .padding(bottom = 16.dp),
                    textAlign = TextAlign.Center,
                    color = colorResource(R.color.mesog_juhet_brown),
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.titleMedium
                )

                // A stored value other than the four options falls back to the medium text.
                Text(
                    text = stringResource(R.string.level_selected, lessonLengthDescription(context, selectedLessonLength)),
                    modifier = Modifier
                        .fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyMedium
                )


                    // With steps = 4 - 2 = 2, the range 10..25 gets stops at 10, 15, 20 and 25. A
                    // raw position such as 17.6 is truncated to 17 and snapped to 15, because its
                    // gap of 2 beats the gap of 3 to 20.
                    Slider(
                        value = selectedLessonLength.toFloat(),
                        onValueChange = { sliderPosition ->
                            selectedLessonLength = snapToStep(sliderPosition.toInt(), lengthOptions)
                        },
                        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                        valueRange = 10f..25f,
                        steps = lengthOptions.size - 2,
                        onValueChangeFinished = {
                            UserDefaultsManager.saveLessonLength(context, selectedLessonLength)
                        },
                        colors = SliderDefaults.colors(
                            thumbColor = colorResource(R.color.mesog_juhet_brown),
                            activeTrackColor = colorResource(R.color.mesog_juhet_brown),
                        )
                    )
            }
        }
    }
}

// Picks the option closest to the given value, 15 when there are no options.
private fun snapToStep(value: Int, options: List<Int>): Int {
    // On equal distance, minByOrNull keeps the first match, so the smaller option wins for this
    // ascending list.
    return options.minByOrNull { abs(it - value) } ?: 15
}

/**
 * Reads strings through context rather than stringResource, and maps any length outside the four
 * options to the medium label.
 */
@Composable
private fun lessonLengthDescription(context: android.content.Context, length: Int): String {
    return when (length) {
        10 -> context.getString(R.string.lesson_length_short)
        15 -> context.getString(R.string.lesson_length_medium)
        20 -> context.getString(R.string.lesson_length_long)
        25 -> context.getString(R.string.lesson_length_very_long)
        else -> context.getString(R.string.lesson_length_medium)
    }
}
