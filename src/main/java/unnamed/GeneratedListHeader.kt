/*
 * Draws the header above a generated word list. It draws nothing when the view model's
 * generatedList is empty. Otherwise it shows a faint divider, a two-line caption with the item
 * count and an instruction, and a small delete-icon button at the right end. The count is read
 * during composition, so it shows the list as it is at each recomposition.
 */
package unnamed

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.TabRowDefaults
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
fun GeneratedListHeader(viewModel: GenerateWordsOrPhraseViewModel) {


    // For an empty list the whole header, divider included, is left out instead of showing a zero
    // count.
    if (viewModel.generatedList.isNotEmpty()) {


        // Gray at 10% alpha gives a faint line across the full width.
        TabRowDefaults.Divider(
            modifier = Modifier.fillMaxWidth(),
            color = Color.Gray.copy(alpha = 0.1f)
        )

        Spacer(modifier = Modifier.height(5.dp))

        Column (verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start){


            Row (modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start){

                // weight(1f) lets the text column take all the width left after the button, which
                // keeps the button at the row's right edge.
                Column (modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.spacedBy(2.dp), horizontalAlignment = Alignment.Start) {

                    // The label and count are joined with one space, so a list of 12 items shows
                    // the word_list string followed by " 12".
                    Text(text = stringResource(id = R.string.word_list) + " " +  viewModel.generatedList.count().toString(), color = colorResource(id = R.color.white), style = MaterialTheme.typography.caption)

                    Text(text = stringResource(id = R.string.tap_all_word_save), color = colorResource(id = R.color.white), style = MaterialTheme.typography.caption)
                }

                // GenerateWordsOrPhraseAction is called while composing, with 0 as its second
                // argument, and the function it returns becomes the click handler. In the modifier
                // chain, the background fills the 25 dp box with 4 dp rounded corners, and the 6
                // dp padding on each side then leaves 13 dp for the icon.
                IconButton(onClick = GenerateWordsOrPhraseAction(viewModel, 0),
                    modifier = Modifier
                        .size(25.dp)
                        .background(
                            color = colorResource(id = R.color.white),
                            shape = RoundedCornerShape(4.dp)
                        )
                        .padding(6.dp)) {
                    // The "Delete" content description is the text that accessibility services
                    // read for this button.
                    Icon(Icons.Default.Delete, contentDescription = "Delete")
                }

            }

        }

    }


}
