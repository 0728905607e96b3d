/*
 * Renders the lesson at a given index through SwipeToRevealRow, pairing a DeleteLessonAction and
 * LessonRowContent built for that lesson.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.LessonList.ui.component

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.melnolin.mesogjuhet.Model.Lesson

import viewmodel.AiChatListViewModel

import unnamed.SwipeToRevealRow

class CustomLessonItemContent(
  private val items: List<Lesson>,
  private val viewModel: AiChatListViewModel,
  private val onLessonSelect: (Lesson) -> Unit,
  private val dirty: Int
) :
  @Composable (LazyItemScope, Int) -> Unit {

  @Composable
  override fun invoke(
    scope: LazyItemScope,
    index: Int
  ) {
    // Throws if index is outside items, so the list's item count must match items.size.
    val lesson = items[index]

    // The content lambda builds a new LessonRowContent and invokes it each time it runs.
    SwipeToRevealRow(
      lesson,
      null,
      150f,
      DeleteLessonAction(viewModel, lesson),
      { LessonRowContent(lesson, onLessonSelect, viewModel)() }
    )
  }
}
