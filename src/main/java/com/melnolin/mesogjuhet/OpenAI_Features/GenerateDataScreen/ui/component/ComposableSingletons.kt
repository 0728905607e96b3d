/*
 * Holds one reusable composable lambda for lazy list items. It draws only a 1dp-high Spacer, so
 * the item adds a thin vertical gap and no content.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.GenerateDataScreen.ui.component

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object `ComposableSingletons$GeneratedListViewKt` {
  // List item that only adds a 1dp gap
  internal val lambda_1: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.height(1.dp))
  }
}
