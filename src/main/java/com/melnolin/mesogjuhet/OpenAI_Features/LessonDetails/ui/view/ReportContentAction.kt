/*
 * Zero-argument callback that passes its stored Context to the view model's reportContent, keeping
 * that Context for as long as the callback lives.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.ui.view

import android.content.Context
import com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.vewModel.LessonDetailsViewModel

internal class ReportContentAction(
    private val viewModel: LessonDetailsViewModel,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        viewModel.reportContent(context)
    }
}
