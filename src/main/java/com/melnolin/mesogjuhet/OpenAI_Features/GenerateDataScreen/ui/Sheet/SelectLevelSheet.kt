/*
 * Shows a modal bottom sheet with a centred title and one full-width button per level key. Tapping
 * a button passes that key to saveSelectedLevel and then calls onDismissRequest. The sheet keeps
 * no state of its own: the caller's showSheet flag decides whether it is composed, so the caller
 * must set it to false in onDismissRequest for the sheet to close. The file-wide opt-in is needed
 * because ModalBottomSheet is an experimental Material3 API.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package com.melnolin.mesogjuhet.OpenAI_Features.GenerateDataScreen.ui.Sheet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.melnolin.mesogjuhet.OpenAI_Features.GenerateDataScreen.ui.component.getLocalizedLevel
import com.melnolin.mesogjuhet.R

/**
 * levels holds raw keys, and those keys are what gets saved; only the button labels are localized.
 */
@Composable
fun SelectLevelSheet(
    showSheet: Boolean,
    onDismissRequest: () -> Unit,
    levels: List<String>,
    saveSelectedLevel: (String) -> Unit
) {
    // When showSheet is false nothing is composed, so hiding the sheet depends entirely on the
    // caller flipping this flag.
    if (showSheet) {
        // An empty dragHandle removes the default handle bar, but swiping down or tapping the
        // scrim still reaches onDismissRequest.
        ModalBottomSheet(
            onDismissRequest = onDismissRequest,
            dragHandle = {}
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = stringResource(R.string.schoolLevel),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 16.dp),
                    color = colorResource(id = R.color.myTextTabSelected),
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.titleMedium,
                )
                Spacer(modifier = Modifier.height(32.dp))

                // Buttons appear in list order. An empty list leaves only the title and spacers,
                // and a duplicate key gives a duplicate button.
                levels.forEach { levelKey ->
                    Button(
                        onClick = {
                            saveSelectedLevel(levelKey)
                            onDismissRequest()
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(60.dp)
                            .padding(horizontal = 30.dp, vertical = 4.dp),
                        shape = RoundedCornerShape(10.dp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = colorResource(id = R.color.myButtonBackground),
                            contentColor = colorResource(id = R.color.myTextTabSelected)
                        ),
                        elevation = ButtonDefaults.buttonElevation(
                            defaultElevation = 1.dp,
                            pressedElevation = 2.dp
                        )
                    ) {
                        // The label comes from getLocalizedLevel(levelKey), while the click
                        // handler saves the unmodified levelKey.
                        Text(
                            text = getLocalizedLevel(levelKey),
                            fontWeight = FontWeight.Bold
                        )
                    }
                }

                // Bottom spacing that matches the 32.dp gap under the title.
                Spacer(modifier = Modifier.height(32.dp))
            }
        }
    }
}
