/*
 * Creates LessonDetailsViewModel for ViewModelProvider, handing each new instance the Application
 * and starting Lesson given to this factory.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.vewModel

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.melnolin.mesogjuhet.Model.Lesson

class LessonDetailsViewModelFactory(
    private val application: Application,
    private val initialLesson: Lesson
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also matches requests for a supertype such as ViewModel; any other
        // class throws below.
        if (modelClass.isAssignableFrom(LessonDetailsViewModel::class.java)) {
            return LessonDetailsViewModel(application, initialLesson) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
