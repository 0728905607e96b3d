/*
 * Shows a modal bottom sheet that lists the learning goals and saves the one the user taps. The
 * selected goal id is kept in remembered state, read first from UserDefaultsManager and read again
 * each time showSheet becomes true. Tapping a row sets that state, saves the goal id and then
 * calls onDismissRequest. The caller owns visibility through showSheet, so the sheet only goes
 * away when the caller sets it to false. The file-level opt-in is there because ModalBottomSheet
 * is an experimental Material 3 API.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.ui.sheet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.ui.component.GoalRow
import com.melnolin.mesogjuhet.R
import com.melnolin.mesogjuhet.Util.UserDefaultsManager

import unnamed.LearningConstants

/**
 * showSheet both decides whether the sheet is composed and restarts the refresh effect.
 * onDismissRequest runs when the user dismisses the sheet and also right after any goal is picked.
 */
@Composable
fun UserGoalSheet(
    showSheet: Boolean,
    onDismissRequest: () -> Unit
) {
    val context = LocalContext.current

    // We use a state variable to track the selected goal locally in the UI
    var selectedGoal by remember { mutableStateOf(UserDefaultsManager.getUserGoalID(context)) }

    // Refresh from storage whenever the sheet opens
    LaunchedEffect(showSheet) {
        // The effect restarts on every change of showSheet, so this check skips the read when the
        // sheet closes: going from false to true reloads the stored id, and going from true to
        // false does nothing.
        if (showSheet) {
            // remember only uses its initial value once, so this read picks up goals saved
            // elsewhere while this composable stayed on screen.
            selectedGoal = UserDefaultsManager.getUserGoalID(context)
        }
    }

    if (showSheet) {
        // The sheet state is only remembered while showSheet is true, so each opening starts with
        // fresh state. Setting skipPartiallyExpanded to false lets the sheet stop half open.
        val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = false)

        ModalBottomSheet(
            onDismissRequest = onDismissRequest,
            sheetState = sheetState,
            shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp, bottomStart = 0.dp, bottomEnd = 0.dp),
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, end = 16.dp, top = 0.dp, bottom = 30.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(R.string.chose_own_learning_goal),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 16.dp),
                    color = colorResource(R.color.no_iPhoneText),
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.titleMedium
                )

                // LazyColumn handles the list scrolling if necessary
                LazyColumn {
                    // Rows are matched by goal id. If the stored id fits no goal, no row is
                    // highlighted. No key is given, so items are identified by their position in
                    // the list.
                    items(LearningConstants.learningGoals) { goal ->
                        GoalRow(
                            goal = goal,
                            isSelected = selectedGoal == goal.id,
                            onClick = {
                                // 1. Update UI immediately
                                selectedGoal = goal.id

                                // 2. Persist the selection
                                UserDefaultsManager.saveUserGoal(context, goal.id)

                                // 3. Close the sheet
                                onDismissRequest()
                            }
                        )
                    }
                }
            }
        }
    }
}
