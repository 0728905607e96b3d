/*
 * Shows a small translate control that is either a button or, while the caller-owned loading flag
 * is true, a progress spinner. Tapping the button launches the supplied suspend action in a
 * coroutine scope tied to this composable, so the action can suspend without blocking the click
 * handler. This composable only reads the flag and never sets it. The caller must set the flag to
 * true for the spinner to appear, as TranslateLessonTitleAction does with its isTranslating state.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.LessonList.ui.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.melnolin.mesogjuhet.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Custom Button Composable for Translation
@Composable
fun TranslationButton(
    isTransaltedLoading: Boolean,
    onTranslateClick: suspend () -> Unit,
    modifier: Modifier = Modifier // Default modifier
) {
    // This scope is cancelled when the composable leaves composition, so any translation still
    // running in it is cancelled too.
    val coroutineScope: CoroutineScope = rememberCoroutineScope()
    Row(
        modifier = modifier,  // Use the passed modifier
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Replacing the button with the spinner while loading removes the tap target, which
        // prevents a second translation from being started on top of the first.
        if (isTransaltedLoading == false) {
            Button(
                onClick = {
                    // Launching a coroutine in the remembered CoroutineScope
                    coroutineScope.launch {
                        if (isTransaltedLoading == false) {
                            onTranslateClick()
                        }
                    }
                },
                modifier = Modifier.size(25.dp),
                shape = RoundedCornerShape(8.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color.White, // Fixed internal container color
                    contentColor = colorResource(id = R.color.vivid_blue)  // Fixed internal text color
                ),
                elevation = ButtonDefaults.buttonElevation(
                    defaultElevation = 2.dp,
                    pressedElevation = 4.dp
                ),
                contentPadding = PaddingValues(5.dp)
            ) {
                Text("Shqip")
            }
        } else {
            // The spinner is 18dp inside a 25dp button slot, so the row's height does not grow
            // when it swaps in.
            CircularProgressIndicator(
                modifier = Modifier.size(18.dp),
                color = colorResource(id = R.color.vivid_blue), // Maintain consistent text color for loading indicator
                strokeWidth = 2.dp
            )
        }
    }
}
