/*
 * Shows a two-button dialog only while showPermissionAlert is true. The confirm button runs
 * onSettingsClick; the dismiss button and a dismiss request both run onDismiss. Labels, title and
 * text come from shared precomposed lambdas.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.ui.alert

import androidx.compose.material.AlertDialog
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable

@Composable
fun MicrophonePermissionAlert(showPermissionAlert: Boolean, onDismiss: () -> Unit, onSettingsClick: () -> Unit) {
    if (showPermissionAlert) AlertDialog(
        onDismiss,
        confirmButton = { TextButton(onSettingsClick, content = ComposableSingletonsMicrophonePermissionAlert.lambda1) },
        dismissButton = { TextButton(onDismiss, content = ComposableSingletonsMicrophonePermissionAlert.lambda2) },
        title = ComposableSingletonsMicrophonePermissionAlert.lambda3,
        text = ComposableSingletonsMicrophonePermissionAlert.lambda4
    )
}
