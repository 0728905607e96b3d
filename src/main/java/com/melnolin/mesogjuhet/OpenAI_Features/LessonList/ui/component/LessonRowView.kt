/*
 * Lesson list pieces: a clickable lesson row with a completion mark and on-demand title
 * translation, a completed-of-total progress bar, and a disclaimer card. The row keeps its
 * translation state locally, keyed by lesson. It hands the cleaned title and both state holders to
 * TranslateLessonTitleAction, and shows translatedText, so whatever that action stores appears in
 * the row.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.LessonList.ui.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.melnolin.mesogjuhet.Model.Lesson
import com.melnolin.mesogjuhet.R
import viewmodel.AiChatListViewModel

@Composable
fun LessonRowView(lesson: Lesson, onLessonSelect: (Lesson) -> Unit, viewModel: AiChatListViewModel) {
    // Leading non-letters are stripped and the rest trimmed before translating, so "3. Greetings "
    // becomes "Greetings". The shown text still starts from the full lessonTopic.
    val title = lesson.lessonTopic.dropWhile { !it.isLetter() }.trim()
    val isTranslating = remember(lesson.lessonNumber) { mutableStateOf(false) }
    // A change of lesson number or topic resets the shown text to the untranslated topic.
    // isTranslating is reset only when the number changes.
    val translatedText = remember(lesson.lessonNumber, lesson.lessonTopic) { mutableStateOf(lesson.lessonTopic) }
    Row(
        Modifier.fillMaxWidth().clickable(onClick = SelectLessonAction(onLessonSelect, lesson))
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Completed lessons get a "✓ " prefix and green text. The text takes all width left beside
        // the translation button.
        Text(
            (if (lesson.completed) "✓ " else "") + translatedText.value, Modifier.weight(1f),
            color = colorResource(if (lesson.completed) R.color.green else R.color.primary_color)
        )
        TranslationButton(isTranslating.value, TranslateLessonTitleAction(viewModel, title, isTranslating, translatedText))
    }
}

@Composable
fun LessonProgressView(completed: Int, total: Int) {
    Column(Modifier.fillMaxWidth().padding(16.dp)) {
        Text("$completed / $total", color = colorResource(R.color.primary_color), style = MaterialTheme.typography.caption)
        // Progress is completed divided by total as a float, so 3 of 12 fills 0.25 of the bar.
        LinearProgressIndicator(completed.toFloat() / total, Modifier.fillMaxWidth().padding(top = 4.dp), colorResource(R.color.green))
    }
}

@Composable
fun DisclaimerFooterCard() {
    Card(Modifier.fillMaxWidth().padding(16.dp), elevation = 2.dp) {
        Text(stringResource(R.string.open_ai_explanation), Modifier.padding(12.dp), style = MaterialTheme.typography.caption)
    }
}
