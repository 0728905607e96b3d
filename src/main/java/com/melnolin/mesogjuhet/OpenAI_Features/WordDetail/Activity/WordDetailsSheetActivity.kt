/*
 * Hosts WordDetailSheet as a whole activity. It reads the word from the "WORD" intent extra, using
 * an empty string when the extra is absent, shows the sheet open, and finishes the activity when
 * the sheet is dismissed.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.WordDetail.Activity

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.MaterialTheme
import unnamed.WordDetailSheet

class WordDetailsSheetActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val word = intent.getStringExtra("WORD") ?: ""
        setContent {
            MaterialTheme {
                WordDetailSheet(showWordDetailSheet = true, selectedWord = word, onDismiss = { finish() })
            }
        }
    }
}
