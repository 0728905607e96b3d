/*
 * Shows the subscription screen inside a modal bottom sheet that opens straight to its fully
 * expanded state and has a fixed height tied to the screen. The sheet state is remembered across
 * recompositions. A one-time effect animates the sheet open when it first enters composition. A
 * dismiss request from the sheet goes straight to the caller's onDismiss.
 */
package com.melnolin.mesogjuhet.Subscription.ui.view

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import unnamed.SubscriptionScreenView

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SubscriptionBottomSheet(
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit
) {
    val configuration = LocalConfiguration.current
    val screenHeight = configuration.screenHeightDp.dp
    // The sheet covers 90% of the screen height
    val targetHeight = screenHeight * 0.9f
    // With skipPartiallyExpanded set, show() goes directly to the expanded state instead of
    // stopping halfway.
    val sheetState = rememberModalBottomSheetState (
        skipPartiallyExpanded = true
    )

    // Keyed on Unit, so it runs once when the sheet enters composition and not again on
    // recomposition.
    LaunchedEffect(Unit) {
        sheetState.show()
    }

    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .requiredHeight(targetHeight),
            contentAlignment = Alignment.TopStart
        ) {
            SubscriptionScreenView.subscriptionScreen(navController = null)
        }
    }
}
