/*
 * Shows the lesson list for the view model. While it is loading, a centred spinner takes the place
 * of the whole list. Otherwise one scrolling column shows an optional progress row, the regular
 * lessons, a header with the custom lessons, and a footer card. Scrolling to the end happens only
 * when the caller sets shouldScrollToBottom.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.LessonList.ui.component

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.melnolin.mesogjuhet.Model.Lesson
import com.melnolin.mesogjuhet.OpenAI_Features.GenerateDataScreen.ui.component.getLocalizedLevel
import com.melnolin.mesogjuhet.R
import viewmodel.ChatAiViewModel

@Composable
fun AiChatListScreenContent(
    viewModel: ChatAiViewModel,
    shouldScrollToBottom: Boolean,
    onLessonSelect: (Lesson) -> Unit,
    modifier: Modifier = Modifier
) {
    // Remembered across recompositions so the scroll effect below moves the same list the user
    // sees.
    val listState = rememberLazyListState()

    // Scroll to the last lesson when requested
    LaunchedEffect(shouldScrollToBottom) {
        if (shouldScrollToBottom) {
            val count = viewModel.lessons.size
            // The guard stops an empty list from asking for index -1.
            if (count > 0) listState.animateScrollToItem(count - 1)
        }
    }

    // The spinner replaces the list entirely rather than overlaying it.
    if (viewModel.isLoading.value) {
        Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            CircularProgressIndicator(modifier = Modifier.align(Alignment.Center), color = colorResource(R.color.primary_color))
        }
    } else {
        val lessons = viewModel.lessons
        // Using != true puts both null and false into the regular group, while == true below takes
        // only explicit true; for flags [true, null, false] that gives two regular lessons and one
        // custom lesson.
        val regularLessons = lessons.filter { it.isCustomLesson != true }
        val customLessons = lessons.filter { it.isCustomLesson == true }

        // Completion is counted across both groups, so 3 completed out of 2 regular and 3 custom
        // lessons shows as 3 of 5.
        val completedCount = lessons.count { it.completed }
        val totalCount = lessons.size

        LazyColumn(
            modifier = modifier.fillMaxSize(),
            state = listState
        ) {
            // Show progress view only if there's progress
            if (completedCount > 0) {
                // When nothing is completed this row is absent, so every later item sits one index
                // earlier in the column.
                item {
                    LessonProgressView(completedCount, totalCount)
                }
            }

            itemsIndexed(regularLessons) { _, lesson ->
                LessonRowView(
                    lesson = lesson,
                    onLessonSelect = onLessonSelect,
                    viewModel = viewModel
                )
            }

            // If there are custom lessons, show header and then the custom lessons
            if (customLessons.isNotEmpty()) {
                item {
                    // The header names the currently selected level in its localized form.
                    Text(
                        text = stringResource(R.string.your_lessons_header, getLocalizedLevel(viewModel.selectedLevel)),
                        modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                        color = colorResource(R.color.primary_color),
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.subtitle1
                    )
                    TabRowDefaults.Divider(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 16.dp),
                        thickness = 0.3.dp,
                        color = colorResource(R.color.gray)
                    )
                }

                // The item's own lesson is ignored here, because the builder receives the whole
                // custom list and is invoked with this item scope and the index to pick its entry.
                itemsIndexed(customLessons) { index, _ ->
                    CustomLessonItemContent(customLessons, viewModel, onLessonSelect, 0)(this, index)
                }
            }

            // The footer is always the last item, even when there are no lessons.
            item {
                DisclaimerFooterCard()
            }
        }
    }
}
