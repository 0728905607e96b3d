/*
 * Opens the word-list activity from the application context, with intent extras that make it show
 * the user's saved words under the my_words title.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.LessonList.ui

import viewmodel.AiChatListViewModel

import android.app.Application
import android.content.Intent

import com.melnolin.mesogjuhet.Phrases.Fjalite.ListaFjalive
import com.melnolin.mesogjuhet.R

internal class OpenMyWordsAction(
    private val viewModel: AiChatListViewModel
) : () -> Unit {
    override fun invoke() {
        val app = viewModel.getApplication<Application>()

        val i = Intent(app, ListaFjalive::class.java).apply {
            putExtra("titleName", app.getString(R.string.my_words))
            putExtra("tableName", "DetailedScreenSaved")
            putExtra("isUserList", true)
            putExtra("categoryActivity", "wordDetails")
            // Needed because startActivity is called on the Application rather than an Activity,
            // so there is no existing task to join.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }

        app.startActivity(i)
    }
}
