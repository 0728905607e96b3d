package com.melnolin.mesogjuhet.OpenAI_Features.LessonList.ui.sheet

import androidx.compose.runtime.MutableState

// Stores the text typed into the system message field.
internal class OnSystemMessageChange(
    private val systemMessageDelegate: MutableState<String>,
) : Function1<String, Unit> {
    override fun invoke(it: String) {
        // Stores raw text, because blank input is rejected only on save.
        systemMessageDelegate.value = it
    }
}
