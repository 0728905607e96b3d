/*
 * Turns a tap at a character offset in an annotated AI message into a call with the word found at
 * that offset.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.ui.component

import androidx.compose.ui.text.AnnotatedString
import com.melnolin.mesogjuhet.Util.TextUtils
import kotlin.jvm.internal.Lambda

internal class OnAiMessageWordClick(
    private val annotatedText: AnnotatedString,
    private val onAiMessageClick: (String) -> Unit
) : Lambda<Unit>(1), (Int) -> Unit {
    // Passes the tapped word, stripped of non-letters, to the click handler
    override fun invoke(offset: Int) {
        // Start and end both equal the offset, so only a "WORD" annotation covering the tapped
        // character matches. Taps outside any word find nothing and do nothing.
        annotatedText.getStringAnnotations(tag = "WORD", start = offset, end = offset).firstOrNull()
            ?.let { annotation ->
                onAiMessageClick.invoke(
                    TextUtils.removeNonAlphabeticCharacters(
                        annotation.item
                    )
                )
            }
    }
}
