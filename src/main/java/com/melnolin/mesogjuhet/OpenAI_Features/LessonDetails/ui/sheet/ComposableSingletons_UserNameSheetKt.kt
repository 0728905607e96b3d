/*
 * Holds one shared composable lambda that wraps UserNameLabelContent, built once with a fixed key
 * and untracked, so callers reuse the same instance.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.ui.sheet

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

internal object ComposableSingletons_UserNameSheetKt {
    @JvmField
    val lambda_1: (Composer, Int) -> Any? =
        composableLambdaInstance(
            71818982,
            false,
            UserNameLabelContent
        )
}
