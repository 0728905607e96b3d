/*
 * Renders a status line and two full-width buttons, Save and Open, in a vertical column. It holds
 * no state of its own: the caller passes isSaving and saveStatusMessage and gets taps back through
 * onSaveClick and onOpenClick. While isSaving is true, the Save button is disabled and shows a
 * spinner instead of its label. This means repeated taps cannot call onSaveClick again until the
 * caller clears the flag.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.WordDetail.ui.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.melnolin.mesogjuhet.R

/**
 * The UI is redrawn only when the caller recomposes with new isSaving or saveStatusMessage values.
 * Nothing here changes them.
 */
@Composable
fun SaveAndOpenButtons(
    isSaving: Boolean,
    saveStatusMessage: String?,
    onSaveClick: () -> Unit,
    onOpenClick: () -> Unit
) {
    // Both buttons fill the padded width, so each spans the available width minus 32dp of
    // horizontal padding.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Display status message above Save button
        if (!saveStatusMessage.isNullOrEmpty()) {
            // This appears only for a non-null message with at least one character. Without it,
            // the Save button moves up by the text height plus its 5dp bottom padding.
            Text(
                modifier = Modifier.padding(bottom = 5.dp),
                text = saveStatusMessage,
                style = MaterialTheme.typography.bodySmall,
                color = Color.Gray
            )
        }

        // The 24dp spinner fits inside the fixed 40dp height, so the button keeps its size when
        // swapping between spinner and label.
        Button(
            onClick = onSaveClick,
            modifier = Modifier
                .fillMaxWidth()
                .height(40.dp),
            enabled = !isSaving, // Disable button while saving
            shape = RoundedCornerShape(10.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = colorResource(id = R.color.secondaryContainerColor),
                contentColor = colorResource(id = R.color.primaryColor)
            ),
            elevation = ButtonDefaults.buttonElevation(defaultElevation = 1.dp)
        ) {
            // Show a progress indicator while saving
            if (isSaving) {
                // Show loading indicator
                CircularProgressIndicator(
                    modifier = Modifier.size(24.dp),
                    color = colorResource(id = R.color.primaryColor)
                )
            } else {
                // Show save label when not saving
                Text(
                    stringResource(R.string.save),
                    fontWeight = FontWeight.Bold
                )
            }
        }
        // This keeps a fixed 16dp gap between the two buttons, whether or not the status line is
        // shown.
        Spacer(modifier = Modifier.height(16.dp))

        // "Open" Button
        Button(
            onClick = onOpenClick,
            modifier = Modifier
                .fillMaxWidth()
                .height(40.dp),
            enabled = false, // The button is always disabled
            shape = RoundedCornerShape(10.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = colorResource(id = R.color.secondaryContainerColor),
                contentColor = colorResource(id = R.color.primaryColor)
            ),
            elevation = ButtonDefaults.buttonElevation(defaultElevation = 1.dp)
        )
        {
            // The label comes from a string resource, so it is localized the same way as the Save
            // label.
            Text(
                stringResource(R.string.open),
                fontWeight = FontWeight.Bold
            )
        }
    }
}
