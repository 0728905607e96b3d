/*
 * Draws two labelled checkboxes side by side that pick between words and phrases. Each box reads
 * its checked state from the view model and reports changes back through that model's toggle
 * methods. Checking either box also calls the other box's toggle with false, so a tap that selects
 * one clears the other. Unchecking a box leaves the other untouched. Both boxes use the same
 * colours.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.GenerateDataScreen.ui.View

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.melnolin.mesogjuhet.R
import com.melnolin.mesogjuhet.viewmodel.GenerateWordsOrPhraseViewModel

@Composable
fun ToggleSection(viewModel: GenerateWordsOrPhraseViewModel) {
    // The 50dp side padding narrows the row, and SpaceEvenly spreads the two checkbox groups
    // evenly across the remaining width.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 50.dp, vertical = 0.dp),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically

    ) {
        // Each checkbox is wrapped with its label in an inner Row so the pair stays together and
        // vertically centred as one unit in the outer arrangement.
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Checking words unchecks phrases
            Checkbox(
                checked = viewModel.isWordsChecked,
                onCheckedChange = {
                    viewModel.toggleWords(it)
                    if (it) viewModel.togglePhrases(false)
                },
                colors = CheckboxDefaults.colors(
                    checkedColor = colorResource(R.color.checkbox_checked_color),
                    uncheckedColor = Color.Gray,
                    checkmarkColor = Color.White
                )
            )
            // The label is plain Text with no click handler, so only the box itself toggles the
            // selection.
            Text(text = stringResource(R.string.word_label))
        }

        // Mirrors the words group, with the roles swapped: this box sets phrases and clears words.
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Checking phrases unchecks words
            Checkbox(
                checked = viewModel.isPhrasesChecked,
                onCheckedChange = {
                    viewModel.togglePhrases(it)
                    if (it) viewModel.toggleWords(false)
                },
                colors = CheckboxDefaults.colors(
                    checkedColor = colorResource(R.color.checkbox_checked_color),
                    uncheckedColor = Color.Gray,
                    checkmarkColor = Color.White
                )
            )
            Text(text = stringResource(R.string.phrases_label))
        }
    }
}
