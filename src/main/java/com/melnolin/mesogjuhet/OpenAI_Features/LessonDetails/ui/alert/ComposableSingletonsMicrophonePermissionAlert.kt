/*
 * Holds fixed composable content blocks for the texts of the microphone permission alert. They are
 * built once as object fields, so every caller reuses the same lambda instances.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.ui.alert

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight

import com.melnolin.mesogjuhet.R

object ComposableSingletonsMicrophonePermissionAlert {
    /**
     * lambda1 and lambda2 take RowScope receivers, which fits button content slots, and show the
     * OK and Cancel labels in the key color.
     */
    @JvmField
    val lambda1: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.ok),
            color = colorResource(R.color.key)
        )
    }

    @JvmField
    val lambda2: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.cancel),
            color = colorResource(R.color.key)
        )
    }

    /**
     * lambda3 and lambda4 take no receiver; both are bold, with the title in grey and the message
     * in the key color.
     */
    @JvmField
    val lambda3: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.permission_needed),
            color = colorResource(R.color.grey_text),
            fontWeight = FontWeight.Bold
        )
    }

    @JvmField
    val lambda4: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.recording_permission_message),
            color = colorResource(R.color.key),
            fontWeight = FontWeight.Bold
        )
    }
}
