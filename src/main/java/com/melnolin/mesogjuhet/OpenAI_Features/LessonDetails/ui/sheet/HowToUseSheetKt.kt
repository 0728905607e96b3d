/*
 * Shows a modal bottom sheet of fixed usage instructions while the caller passes showSheet as
 * true. The sheet holds a centered title in the brand color, a bold header, a sub-header and then
 * four steps, all read from string resources. The function keeps no visibility state of its own,
 * so closing depends on the caller handling onDismissRequest and passing false on the next
 * composition. Every text has the same headline style and a 16dp bottom gap, so the column is
 * spaced evenly from top to bottom.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.ui.sheet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.melnolin.mesogjuhet.R

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HowToUseSheet(
    showSheet: Boolean,
    onDismissRequest: () -> Unit
) {
    // When false, nothing is composed, so the sheet and the state it remembered are dropped;
    // reopening starts from a fresh sheet state.
    if (showSheet) {
        // Remembered inside the branch, so it lives only while the sheet is shown and is created
        // again on each opening.
        val sheetState = rememberModalBottomSheetState()



        // Swiping down and tapping outside both go through onDismissRequest; if the caller leaves
        // showSheet true, the sheet stays in composition.
        ModalBottomSheet (
            onDismissRequest = onDismissRequest,
            sheetState = sheetState,
            shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
        ) {
            // Top padding is zero because the sheet's default drag handle already sits above the
            // content, and the 30dp bottom padding keeps the last step off the screen edge.
            Column (
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = 16.dp,
                        bottom = 30.dp,
                        end = 16.dp,
                        top = 0.dp
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally

            ) {
                // Only the title sets a color and centers its text; the texts below use the
                // theme's default color and start alignment.
                Text(
                    text = stringResource(R.string.how_to_use),
                    textAlign = TextAlign.Center,
                    color = colorResource(R.color.mesog_juhet_brown),
                    modifier = Modifier.padding(bottom = 16.dp),
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.headlineSmall
                )


                // The header and sub-header differ only in weight, bold versus regular.
                Text(
                    text = stringResource(R.string.how_to_use_header),
                    textAlign = TextAlign.Start,
                    modifier = Modifier.padding(bottom = 16.dp),
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.headlineSmall
                )
                Text(
                    text = stringResource(R.string.how_to_use_sub_header),
                    textAlign = TextAlign.Start,
                    modifier = Modifier.padding(bottom = 16.dp),
                    style = MaterialTheme.typography.headlineSmall
                )


                // Steps appear in a fixed order from one to four; adding a step means adding
                // another Text with the same style and padding.
                Text(
                    text = stringResource(R.string.how_to_use_step_1),
                    textAlign = TextAlign.Start,
                    modifier = Modifier.padding(bottom = 16.dp),
                    style = MaterialTheme.typography.headlineSmall
                )
                Text(
                    text = stringResource(R.string.how_to_use_step_2),
                    textAlign = TextAlign.Start,
                    modifier = Modifier.padding(bottom = 16.dp),
                    style = MaterialTheme.typography.headlineSmall
                )
                Text(
                    text = stringResource(R.string.how_to_use_step_3),
                    textAlign = TextAlign.Start,
                    modifier = Modifier.padding(bottom = 16.dp),
                    style = MaterialTheme.typography.headlineSmall
                )
                Text(
                    text = stringResource(R.string.how_to_use_step_4),
                    textAlign = TextAlign.Start,
                    modifier = Modifier.padding(bottom = 16.dp),
                    style = MaterialTheme.typography.headlineSmall
                )
            }
        }
    }
}
