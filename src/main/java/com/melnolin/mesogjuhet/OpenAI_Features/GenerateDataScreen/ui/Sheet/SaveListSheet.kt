package com.melnolin.mesogjuhet.OpenAI_Features.GenerateDataScreen.ui.Sheet

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.melnolin.mesogjuhet.R

/**
 * Bottom sheet for entering a name and saving the list under it.
 *
 * @param showSheet Boolean that determines if the given sheet is shown or not.
 * @param onDismissRequest Action to dismiss the sheet.
 * @param enteredListName User entered list name.
 * @param onListNameChange On user entered list name change action.
 * @param onSave On save button clicked action.
*/
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SaveListSheet(
   showSheet: Boolean,
   onDismissRequest: () -> Unit,
   enteredListName: String,
   onListNameChange: (String) -> Unit,
   onSave: (String) -> Unit
) {

   // When showSheet is false the sheet leaves composition, so the caller's state alone decides
   // visibility.
   if (showSheet) {
      // The sheet never hides itself; the caller must set showSheet to false in onDismissRequest.
      ModalBottomSheet(
         onDismissRequest = onDismissRequest,
         shape = RoundedCornerShape(topStart = 8.dp, topEnd = 16.dp, bottomStart = 0.dp, bottomEnd = 0.dp),
      ) {

         // Main content of the dialog
         Column(
            modifier = Modifier
               .fillMaxWidth()
               .padding(16.dp),
         ) {

            // Title text at the top of the dialog
            Text(
               text = stringResource(R.string.save_list),
               style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.Bold),
               modifier = Modifier
                  .padding(top = 8.dp) // Space above title
                  .fillMaxWidth(),
               textAlign = TextAlign.Center,
               color = colorResource(R.color.testColor1)
            )

            // Leftover height is split by weight 0.1 : 0.1 : 1 across the three spacers, so this
            // one and the one before the button each take about 8% (0.1 / 1.2) and the last one
            // about 83%.
            Spacer(Modifier.weight(0.1f))

            // Textfield to enter the name of the list (at most 30 characters)
            OutlinedTextField(
               value = enteredListName,
               onValueChange = { newText ->
                  if (newText.length <= 30) onListNameChange(newText) },

               modifier = Modifier
                  .fillMaxWidth()
                  .padding(horizontal = 30.dp),

               label = { Text(text = stringResource(R.string.enter_list_name)) },
               singleLine = true,
            )

            // Helper text below the text field
            Text(
               text = stringResource(R.string.open_ai_explanation),
               style = MaterialTheme.typography.bodySmall.copy(fontWeight = FontWeight.Bold),
               modifier = Modifier
                  .padding(horizontal = 30.dp, vertical = 8.dp),
               color = colorResource(R.color.common_google_signin_btn_text_dark_default)
            )

            Spacer(Modifier.weight(0.1f))

            // The save runs before the dismissal, so onSave sees the name before any reset the
            // dismiss handler may do. The button is disabled only for an empty name; a name of
            // spaces still counts as entered.
            Button(
               onClick = {
                  onSave(enteredListName)
                  onDismissRequest()
               },

               modifier = Modifier
                  .fillMaxWidth()
                  .padding(horizontal = 30.dp),

               enabled = enteredListName.isNotEmpty(),

               colors = ButtonDefaults.buttonColors(
                  backgroundColor = Color.White
               ),
               elevation = ButtonDefaults.elevation(
                  defaultElevation = 2.dp,
                  pressedElevation = 6.dp
               ),
               shape = RoundedCornerShape(10.dp)
            ) {
               Text("OK")
            }

            // Takes most of the leftover height, which keeps the content toward the top of the
            // sheet.
            Spacer(Modifier.weight(1f))
         }
      }
   }
}
