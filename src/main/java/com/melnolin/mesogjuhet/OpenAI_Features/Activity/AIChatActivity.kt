/*
 * Builds the AI chat feature's screen. It obtains an AiChatListViewModel from ViewModelProvider
 * using AiChatListViewModelFactory, then hosts AiChatNavHost in a full-size Scaffold. The nav host
 * receives the scaffold's inner padding, the view model and a callback that finishes the activity.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.Activity

import viewmodel.AiChatListViewModel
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
import com.melnolin.mesogjuhet.OpenAI_Features.LessonList.viewmodel.AiChatListViewModelFactory
import com.melnolin.mesogjuhet.OpenAI_Features.NavHost.AiChatNavHost

class AIChatActivity : ComponentActivity() {
    // This activity serves as the entry point for the AI Chat feature.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // The decor no longer fits system windows, so content draws behind the system bars; the
        // Scaffold's innerPadding passed to the nav host keeps the UI clear of them.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        val factory = AiChatListViewModelFactory(application)
        // The provider is scoped to this activity, so the same view model instance is returned
        // after a configuration change recreates the activity.
        val viewModel = ViewModelProvider(this, factory)[AiChatListViewModel::class.java]

        setContent {
            Scaffold(modifier = Modifier.fillMaxSize()) { innerPadding ->
                val onBack = remember(this@AIChatActivity) {
                    {
                        finish()
                    }
                }
                // onFinish is the nav host's only way to close the activity. Remembering it keyed
                // on the activity keeps one lambda instance across recompositions.
                AiChatNavHost(
                    modifier = Modifier.padding(innerPadding),
                    aiChatListViewModel = viewModel,
                    onFinish = onBack
                )
            }
        }

    }
}
