/*
 * Bundles a lesson, its select handler and the view model into a composable function object that
 * draws LessonRowView, so it can be passed wherever a no-argument composable is expected.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.LessonList.ui.component

import androidx.compose.runtime.Composable
import com.melnolin.mesogjuhet.Model.Lesson
import viewmodel.ChatAiViewModel

class LessonRowContent(
    private val lesson: Lesson,
    private val onLessonSelect: (Lesson) -> Unit,
    private val viewModel: ChatAiViewModel
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        LessonRowView(lesson = lesson, onLessonSelect = onLessonSelect, viewModel = viewModel)
    }
}
