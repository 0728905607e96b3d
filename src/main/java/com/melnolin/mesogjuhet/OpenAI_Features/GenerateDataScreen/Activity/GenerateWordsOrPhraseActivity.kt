/*
 * Shows the screen that generates words or phrases. It reads a category string from the launching
 * intent and builds a GenerateWordsOrPhraseViewModel through a factory given the application, a
 * MyDatabaseHelper and the DailyClickManager singleton, whose per-day counter lives in shared
 * preferences. The view model, the category and a callback that finishes the activity are handed
 * to GenerateWordsOrPhraseScreen inside a full-size Scaffold, whose inner padding keeps the screen
 * clear of the system bars.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.GenerateDataScreen.Activity

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.core.view.WindowCompat
import androidx.lifecycle.ViewModelProvider
import com.melnolin.mesogjuhet.Database.MyDatabaseHelper
import com.melnolin.mesogjuhet.OpenAI_Features.GenerateDataScreen.DailyClickManager
import com.melnolin.mesogjuhet.OpenAI_Features.GenerateDataScreen.ViewModel.GenerateWordsOrPhraseViewModelFactory
import com.melnolin.mesogjuhet.viewmodel.GenerateWordsOrPhraseViewModel
import ui.generatewordsorphrase.GenerateWordsOrPhraseScreen

class GenerateWordsOrPhraseActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // Without the "kategoriaActivity" extra the category defaults to "fjali"; the value is
        // passed on to the screen unchanged.
        val categoryActivity = intent.getStringExtra("kategoriaActivity") ?: "fjali"
        val myDatabaseHelper = MyDatabaseHelper(this)
        // This is a reference to the object itself, not a new instance, so the click count is
        // shared with every other user of DailyClickManager.
        val dailyClickManager = DailyClickManager
        val factory = GenerateWordsOrPhraseViewModelFactory(
            application,
            myDatabaseHelper,
            dailyClickManager
        )
        // The factory runs only when no view model exists yet for this activity. After a
        // recreation, the retained view model keeps the helper it was first built with.
        val viewModel = ViewModelProvider(this, factory)[GenerateWordsOrPhraseViewModel::class.java]

        setContent {
            Scaffold(modifier = Modifier.fillMaxSize()) { innerPadding ->
                val onBack = remember(this@GenerateWordsOrPhraseActivity) {
                    {
                        finish()
                    }
                }
                GenerateWordsOrPhraseScreen(
                    modifier = Modifier.padding(innerPadding),
                    onBack = onBack,
                    kategoriaActivity = categoryActivity,
                    viewModel = viewModel,
                )
            }
        }


    }
}
