/*
 * Shows a subscription bottom sheet inside a full-screen, edge-to-edge activity. The sheet stays
 * visible while a remembered flag is true. Dismissing it clears the flag and closes the activity.
 */
package com.melnolin.mesogjuhet.Subscription.Activity

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.core.view.WindowCompat
import com.melnolin.mesogjuhet.Subscription.ui.view.SubscriptionBottomSheet

class SubscriptionScreenSheetActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // Content is laid out behind the system bars, so the Scaffold's innerPadding is passed to
        // the sheet to keep it off them.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContent {
            // Because this is remember rather than a saved state, a recreated activity starts with
            // the sheet shown again.
            var showSheet by remember { mutableStateOf(true) }

            MaterialTheme {
                Scaffold(
                    modifier = Modifier.fillMaxSize(),
                ) { innerPadding ->
                    if (showSheet) {
                        // onDismiss hides the sheet before calling finish(), so the sheet leaves
                        // composition even while the activity is still shutting down.
                        SubscriptionBottomSheet(
                            modifier = Modifier.padding(innerPadding),
                            onDismiss = {
                                showSheet = false
                                finish()
                            }
                        )
                    }
                }
            }
        }
    }
}
