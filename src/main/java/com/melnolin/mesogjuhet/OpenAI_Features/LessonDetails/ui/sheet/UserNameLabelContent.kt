/*
 * A singleton composable function object that renders the username label string in the
 * backgroundGrey color.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.ui.sheet

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import com.melnolin.mesogjuhet.R

/** Composable text showing the user name label */
internal object UserNameLabelContent : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // With no modifier or style, size and font come from the Text defaults and the surrounding
        // theme.
        Text(
            text = stringResource(R.string.username_label),
            color = colorResource(R.color.backgroundGrey)
        )
    }
}
