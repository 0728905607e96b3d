package com.melnolin.mesogjuhet.OpenAI_Features.LessonList.ui.component

import androidx.compose.runtime.MutableState
import unnamed.TranslationRequester
import viewmodel.AiChatListViewModel

// Translates the lesson title and updates the row's loading and result states
internal class TranslateLessonTitleAction(
    private val viewModel: AiChatListViewModel,
    private val cleanedTitle: String,
    private val isTranslating: MutableState<Boolean>,
    private val translatedText: MutableState<String>,
) : suspend () -> Unit {
    override suspend fun invoke() {
        // Set before the request, and cleared only inside the callback.
        isTranslating.value = true // Indicate translation is in progress
        TranslationRequester.translate(
            context = viewModel.getApplication(), // Use getApplication from AndroidViewModel to get Context
            text = cleanedTitle,
            fromLang = "English", // Always translate from English
            toLang = "Albanian",   // Always translate to Albanian
            callback = { translated: String? ->
                isTranslating.value = false // Translation complete
                translatedText.value = translated ?: cleanedTitle // Update the translated text state
            }
        )
    }
}
