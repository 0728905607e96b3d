/*
 * Holds one shared lazy-list item lambda that emits only a 16 dp vertical gap.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.LessonList.ui.component

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * An object, so every caller reuses the same lambda instance.
 */
object AiChatListScreenContentSingletons {

  // Spacer item placed in the lesson list
  internal val lambda_1: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(16.dp))
  }
}
