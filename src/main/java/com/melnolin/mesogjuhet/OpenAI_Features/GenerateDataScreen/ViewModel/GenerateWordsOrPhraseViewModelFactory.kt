/*
 * Builds a GenerateWordsOrPhraseViewModel for a ViewModelProvider, passing it the Application,
 * MyDatabaseHelper and DailyClickManager held by the factory, and rejects any other requested
 * class.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.GenerateDataScreen.ViewModel

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.melnolin.mesogjuhet.Database.MyDatabaseHelper
import com.melnolin.mesogjuhet.OpenAI_Features.GenerateDataScreen.DailyClickManager
import com.melnolin.mesogjuhet.viewmodel.GenerateWordsOrPhraseViewModel

class GenerateWordsOrPhraseViewModelFactory(
    private val application: Application,
    private val dbHelper: MyDatabaseHelper,
    private val dailyClickManager: DailyClickManager
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a request for a supertype such as ViewModel itself, which
        // still returns this ViewModel.
        if (modelClass.isAssignableFrom(GenerateWordsOrPhraseViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return GenerateWordsOrPhraseViewModel(application, dbHelper, dailyClickManager) as T
        }
        // Thrown when the provider asks for an unrelated ViewModel class.
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
