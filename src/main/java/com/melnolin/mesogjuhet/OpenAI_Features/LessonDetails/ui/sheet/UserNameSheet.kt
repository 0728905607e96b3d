/*
 * Shows a bottom sheet where the user views and edits a stored user name. The composable keeps a
 * local editable copy of the name and re-reads it from UserDefaultsManager each time the sheet
 * opens. Every non-blank edit is written straight back through UserDefaultsManager.saveUserName.
 * The caller controls visibility through showSheet, and dismissal is only reported via
 * onDismissRequest, so the sheet stays shown until the caller sets showSheet to false.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.ui.sheet

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.melnolin.mesogjuhet.R
import com.melnolin.mesogjuhet.Util.UserDefaultsManager

@Composable
fun UserNameSheet(
    showSheet: Boolean,
    onDismissRequest: () -> Unit
) {
    // The same context is used for both reading and saving the name through UserDefaultsManager.
    val context = LocalContext.current
    // This read runs only on first composition, because remember keeps the value across
    // recompositions; a name changed elsewhere while the sheet is hidden would otherwise stay
    // stale.
    var userName by remember { mutableStateOf(UserDefaultsManager.getUserName(context)) }

    // 1) Ogni volta che showSheet cambia a true, aggiorniamo userName
    LaunchedEffect(showSheet) {
        if (showSheet) {
            // The effect restarts on every change of showSheet, but closing (false) does nothing;
            // only opening reloads the stored name.
            userName = UserDefaultsManager.getUserName(context)
        }
    }

    // 2) Se showSheet è true, mostra la ModalBottomSheet
    if (showSheet) {
        // The state is created only inside the showSheet branch, so it is dropped on close and
        // each opening starts with a fresh sheet state.
        val sheetState = rememberModalBottomSheetState()

        ModalBottomSheet(
            onDismissRequest = onDismissRequest,
            sheetState = sheetState,
            shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 0.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Titolo
                Text(
                    text = stringResource(R.string.user_info_alert_title),
                    color = colorResource(R.color.primary),
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.Bold
                )

                // Campo di testo outlined
                OutlinedTextField(
                    value = userName,
                    onValueChange = { newValue ->
                        userName = newValue
                        // Salviamo solo se il nuovo valore non è vuoto
                        if (!newValue.isBlank()) {
                            // Blank input stays only in local state. For example, clearing the
                            // field to "" keeps the previous name in storage, and the next opening
                            // restores it through the effect above.
                            UserDefaultsManager.saveUserName(context, newValue)
                        }
                    },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text(stringResource(R.string.user_info_alert_subtitle)) },
                    shape = RoundedCornerShape(8.dp),
                    colors = OutlinedTextFieldDefaults.colors(
                        focusedBorderColor = colorResource(R.color.primary),
                        unfocusedBorderColor = colorResource(R.color.black)
                    )
                )

                // Leaves 60dp of empty space below the field, plus the 8dp gap that spacedBy
                // inserts before it.
                Spacer(Modifier.height(60.dp))
            }
        }
    }
}
