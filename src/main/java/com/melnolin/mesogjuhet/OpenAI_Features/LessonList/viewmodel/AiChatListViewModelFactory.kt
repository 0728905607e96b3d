/*
 * Lets a ViewModelProvider build an AiChatListViewModel, which needs the Application passed to its
 * constructor.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.LessonList.viewmodel

import viewmodel.AiChatListViewModel

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class AiChatListViewModelFactory(private val application: Application) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The check passes for AiChatListViewModel or any supertype of it, so the unchecked cast
        // below always holds when it is reached.
        if (modelClass.isAssignableFrom(AiChatListViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return AiChatListViewModel(application) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
