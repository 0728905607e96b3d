/*
 * Acts as a no-argument function object. When invoked, it passes the lesson and the view model's
 * selected level to ChatAiFirebase for removal. The result is reported through a
 * DeleteLessonCallback built on the view model with a no-op completion.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.LessonList.ui.component

import android.app.Application
import com.melnolin.mesogjuhet.Database.Firebase.ChatAiFirebase
import com.melnolin.mesogjuhet.Model.Lesson
import viewmodel.ChatAiViewModel
import viewmodel.DeleteLessonCallback
import viewmodel.NoOpCallback

// Deletes a custom lesson from the local JSON store
class DeleteLessonAction(private val viewModel: ChatAiViewModel, private val lesson: Lesson) : () -> Unit {
    override fun invoke() {
        val onComplete = NoOpCallback
        val application = viewModel.getApplication<Application>()
        ChatAiFirebase.deleteLessonFromLocalJSON(application, lesson, viewModel.selectedLevel, DeleteLessonCallback(viewModel, onComplete))
    }
}
