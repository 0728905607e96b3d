/*
 * Supplies the shared icon content of the translation button: a 24 dp image from a drawable
 * resource, labelled "Translation" for accessibility.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.LessonList.ui.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.melnolin.mesogjuhet.R

/**
 * Holding the lambda in an object gives every button the same instance.
 */
object TranslationButtonSingletons {

  // Icon content of the translation button
  internal val lambda_1: @Composable RowScope.() -> Unit = {
    val painter = painterResource(R.drawable.translate_icon_svg_com)
    Image(
      painter,
      "Translation",
      Modifier.size(24.dp)
    )
  }
}
