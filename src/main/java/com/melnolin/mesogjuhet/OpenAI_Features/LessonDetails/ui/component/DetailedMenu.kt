/*
 * Shows a dropdown of lesson settings entries, each made with DetailedMenuItem from a string
 * resource title and a drawable icon, with Dividers between them. The caller owns the open state:
 * it passes in expanded and gets onDismiss both when the menu is dismissed from outside and when
 * any entry is tapped. Each entry first calls onDismiss and then its own callback, which opens the
 * matching sheet or starts the report action. The voice entry appears only when
 * isSubscriptionActive is true.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.ui.component

import androidx.compose.material.DropdownMenu
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.melnolin.mesogjuhet.R

/**
 * The menu never changes expanded itself, so the caller must set it false in onDismiss or the menu
 * stays open after a tap.
 */
@Composable
fun DetailedMenu(
    expanded: Boolean,
    onDismiss : () -> Unit,
    onShowUserNameSheet: () -> Unit,
    onShowUserGoalSheet: () -> Unit,
    onShowVoiceSheet: () -> Unit,
    onShowVolumeSheet: () -> Unit,
    onShowSpeechSpeedSheet: () -> Unit,
    onShowLessonLengthSheet: () -> Unit,
    onShowHowToUseSheet: () -> Unit,
    onReportClick: () -> Unit,
    isSubscriptionActive: Boolean,
    modifier: Modifier = Modifier
) {
    DropdownMenu(
        expanded = expanded,
        onDismissRequest = onDismiss,
        modifier = modifier
    ) {
        // Calling onDismiss before onShowUserNameSheet means the caller clears the menu state and
        // opens the sheet in the same click, so the menu does not stay open over the sheet.
        DetailedMenuItem(
            title = stringResource(R.string.mi),
            icon = R.drawable.name,
            onClick = {
                onDismiss()
                onShowUserNameSheet()
            }
        )
        Divider()
        DetailedMenuItem(
            title = stringResource(R.string.synimi),
            icon = R.drawable.mesazhet,
            onClick = {
                onDismiss()
                onShowUserGoalSheet()
            }
        )
        Divider()
        // Voice selection is only offered to subscribers
        if (isSubscriptionActive) {
            DetailedMenuItem(
                title = stringResource(R.string.zerilexon),
                icon = R.drawable.zeri,
                onClick = {
                    onDismiss()
                    onShowVoiceSheet()
                }
            )
        }
        Divider()
        DetailedMenuItem(
            title = stringResource(R.string.volumi),
            icon = R.drawable.volume,
            onClick = {
                onDismiss()
                onShowVolumeSheet()
            }
        )
        Divider()
        DetailedMenuItem(
            title = stringResource(R.string.rruga),
            icon = R.drawable.speed,
            onClick = {
                onDismiss()
                onShowSpeechSpeedSheet()
            }
        )
        Divider()
        DetailedMenuItem(
            title = stringResource(R.string.gjatesia),
            icon = R.drawable.lesson,
            onClick = {
                onDismiss()
                onShowLessonLengthSheet()
            }
        )
        Divider()
        // Unlike the other entries, this one calls onReportClick instead of a sheet callback, but
        // it still closes the menu first.
        DetailedMenuItem(
            title = stringResource(R.string.raporti),
            icon = R.drawable.report,
            onClick = {
                onDismiss()
                onReportClick()
            }
        )
        Divider()
        // This is the last entry, so no Divider follows it.
        DetailedMenuItem(
            title = stringResource(R.string.mesoshi),
            icon = R.drawable.help,
            onClick = {
                onDismiss()
                onShowHowToUseSheet()
            }
        )
    }
}
