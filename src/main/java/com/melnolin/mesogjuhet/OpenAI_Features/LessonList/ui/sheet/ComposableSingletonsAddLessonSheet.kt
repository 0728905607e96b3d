/*
 * Holds fixed composable lambdas that draw the sheet's text labels from string and color
 * resources. Each lambda is created once and passed where needed, as AlertDismissButtonContent
 * does with lambda4.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.LessonList.ui.sheet

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melnolin.mesogjuhet.R

internal object ComposableSingletonsAddLessonSheet {
    val lambda1: @Composable () -> Unit = {
        Text(
            stringResource(R.string.note_select_custom_lesson),
            color = colorResource(R.color.black),
        )
    }

    val lambda2: @Composable () -> Unit = {
        Text(
            stringResource(R.string.note_system_message),
            color = colorResource(R.color.black),
        )
    }

    /**
     * The RowScope receiver lets it fill a button's content slot. The positional arguments are
     * modifier, color and font size, and softWrap off with maxLines 1 keeps a long label on one
     * line that ends in an ellipsis.
     */
    val lambda3: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.button_reset_conversation),
            Modifier
                .padding(4.dp), colorResource(R.color.black_lavender),
            12.sp,
            fontWeight = FontWeight.Bold,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1,
        )
    }

    /**
     * Label that AlertDismissButtonContent passes as its TextButton content.
     */
    val lambda4: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.button_dismiss),
            color = colorResource(R.color.black_lavender),
        )
    }

    /**
     * Title text, larger and bold, in black_lavender rather than the black used by the two note
     * texts.
     */
    val lambda5: @Composable () -> Unit = {
        Text(
            stringResource(R.string.dialog_title_alert),
            color = colorResource(R.color.black_lavender),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
        )
    }
}
