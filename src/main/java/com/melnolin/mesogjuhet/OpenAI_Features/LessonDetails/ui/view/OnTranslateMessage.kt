/*
 * One-argument callback that passes a message id to the view model's onTranslateMessage; it
 * extends Lambda with arity 1.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.ui.view

import com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.vewModel.LessonDetailsViewModel

import kotlin.jvm.internal.Lambda

internal class OnTranslateMessage(
    private val viewModel: LessonDetailsViewModel
) : Lambda<Unit>(1),
    (String) -> Unit {
    override fun invoke(messageId: String) {
        viewModel.onTranslateMessage(messageId)
    }
}
