/*
 * Renders each lesson in a lazy list as its row view followed by a thin inset divider, both
 * emitted inside the same item.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.LessonList.ui.component

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.TabRowDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp

import com.melnolin.mesogjuhet.Model.Lesson
import com.melnolin.mesogjuhet.R

import viewmodel.AiChatListViewModel

class RegularLessonItemContent(
  private val items: List<Lesson>,
  private val onLessonSelect: (Lesson) -> Unit,
  private val viewModel: AiChatListViewModel,
  private val dirty: Int
) :
  @Composable (LazyItemScope, Int) -> Unit {

  @Composable
  override fun invoke(
    scope: LazyItemScope,
    index: Int
  ) {
    // Throws if index is outside items, so the item count given to the list must equal items.size.
    LessonRowView(
      lesson = items[index],
      onLessonSelect = onLessonSelect,
      viewModel = viewModel
    )
    // Drawn after every row, the last one included; the 16 dp start padding leaves the divider
    // short of the leading edge.
    TabRowDefaults.Divider(
      modifier = Modifier.fillMaxWidth()
        .padding(start = 16.dp),
      thickness = 0.3.dp,
      color = colorResource(id = R.color.actionVolumnNice)
    )
  }
}
