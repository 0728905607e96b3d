/*
 * Draws a translate toggle icon for one chat message and picks its drawable from whether that
 * message already has a translation. As a class rather than an object, each instance holds its own
 * message.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.ui.component

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.melnolin.mesogjuhet.Model.MessageChat
import com.melnolin.mesogjuhet.R

internal class TranslateIconContent(
    private val message: MessageChat
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // A null translatedText shows ic_translate, and any non-null value shows ic_translate_off.
        // Padding and size match the speaker icon (6dp + 15dp + 6dp = 27dp), so the two line up
        // side by side.
        Icon(
            painter = painterResource(
                id = if (message.translatedText == null) R.drawable.ic_translate
                else R.drawable.ic_translate_off
            ),
            contentDescription = "Translate",
            modifier = Modifier
                .padding(6.dp)
                .size(15.dp),
            tint = colorResource(id = R.color.gray_01)
        )
    }
}
