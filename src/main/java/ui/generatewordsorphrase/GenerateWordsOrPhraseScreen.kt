/*
 * Builds a screen where the user picks a level and a topic, views a generated list and saves it,
 * while the view model holds all the data. The first composition starts loading for the given
 * category. A second effect reacts to the view model's back-navigation flag and receives the ad
 * manager and onBack. Three local booleans decide which bottom sheet is open, and each sheet
 * clears its own flag on dismiss. The topic also serves as the list name in the save sheet, so
 * editing either one changes both.
 */
package ui.generatewordsorphrase

import android.app.Activity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.melnolin.mesogjuhet.InterstitialAdManager
import com.melnolin.mesogjuhet.R
import com.melnolin.mesogjuhet.OpenAI_Features.GenerateDataScreen.ui.View.ToggleSection
import com.melnolin.mesogjuhet.OpenAI_Features.GenerateDataScreen.ui.component.GeneratedListView
import com.melnolin.mesogjuhet.OpenAI_Features.GenerateDataScreen.ui.component.getLocalizedLevel
import com.melnolin.mesogjuhet.OpenAI_Features.GenerateDataScreen.ui.Sheet.SaveListSheet
import com.melnolin.mesogjuhet.OpenAI_Features.GenerateDataScreen.ui.Sheet.SelectLevelSheet
import com.melnolin.mesogjuhet.OpenAI_Features.GenerateDataScreen.ui.Sheet.SelectTopicSheet
import com.melnolin.mesogjuhet.Subscription.ui.view.SubscriptionBottomSheet
import com.melnolin.mesogjuhet.viewmodel.GenerateWordsOrPhraseViewModel

import unnamed.GenerateWordsOrPhraseAction
import unnamed.LearningConstants
import unnamed.selectLevelButton
import unnamed.selectTopicButton

/**
 * kategoriaActivity only feeds the initial load effect; the topic sheet reads the category from
 * the view model instead.
 */
@Composable
fun GenerateWordsOrPhraseScreen(
    modifier: Modifier,
    onBack: () -> Unit,
    kategoriaActivity: String,
    viewModel: GenerateWordsOrPhraseViewModel
) {
    // ---------------- State sheet flags ----------------

    val context = LocalContext.current
    // The as? cast gives null when the context is not an Activity, and then the ad manager below
    // is null too.
    val activity = context as? Activity
    // Keyed on activity, so one manager is kept across recompositions and rebuilt only if the
    // activity instance changes.
    val interstitialAdManager = remember(activity) {
        activity?.let { InterstitialAdManager(it) }
    }

    // Plain remember keeps these flags only while this composition lives, so a recreated
    // composition starts with every sheet closed.
    var showSelectLevelSheet by remember { mutableStateOf(false) }
    var showSelectTopicSheet by remember { mutableStateOf(false) }
    var showSaveSheet by remember { mutableStateOf(false) }

    // ---------------- Effects ----------------

    LaunchedEffect(Unit) { LoadDataEffect(viewModel, kategoriaActivity) }
    // Keyed on navigateBack, this effect runs on first composition with the initial value and
    // restarts each time the value changes, cancelling any run still in progress.
    LaunchedEffect(viewModel.navigateBack) { NavigateBackEffect(viewModel, interstitialAdManager, onBack) }

    // ---------------- Layout ----------------

    Scaffold(
        modifier = modifier,
        topBar = { TopBarContent(onBack = onBack, interstitialAdManager = interstitialAdManager) },
        content = { innerPadding ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(innerPadding),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                ToggleSection(viewModel = viewModel)


                // Buttons
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp, vertical = 0.dp),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // Level button takes half of the width
                    selectLevelButton(
                        level = getLocalizedLevel(viewModel.selectedLevel),
                        onClick = { showSelectLevelSheet = true },
                        modifier = Modifier.fillMaxWidth(0.5f)
                    )

                    // An empty topic shows the localized default label, but the view model's topic
                    // stays empty; only the button text changes.
                    val displayTopic = if (viewModel.selectedTopic.isEmpty())
                        stringResource(R.string.topic_default) else viewModel.selectedTopic
                    selectTopicButton(
                        topic = displayTopic,
                        onClick = { showSelectTopicSheet = true }
                    )
                }

                GeneratedListView(
                    viewModel = viewModel

                )
            }
        },
        bottomBar = { BottomBarContent(viewModel = viewModel, onSaveClick = { showSaveSheet = true }) }
    )

    // The onDismiss value is the result of calling GenerateWordsOrPhraseAction with action 2, and
    // that call is evaluated on every composition while the flag is true.
    if (viewModel.showSubscriptionSheet) {
        SubscriptionBottomSheet (
            onDismiss = GenerateWordsOrPhraseAction(viewModel, action = 2)
        )
    }

    // ---------------- Bottom Sheets ----------------
    SelectLevelSheet(
        showSheet = showSelectLevelSheet,
        onDismissRequest = { showSelectLevelSheet = false },
        levels = LearningConstants.levelKeys,
        saveSelectedLevel = { viewModel.updateUserLevel(it) }
    )

    // Each sheet is composed on every pass and gets its visibility through showSheet, so opening a
    // sheet means setting its flag, not adding a call.
    SelectTopicSheet(
        showSheet = showSelectTopicSheet,
        onDismissRequest = { showSelectTopicSheet = false },
        selectedTopic = viewModel.selectedTopic,
        onTopicSelected = { viewModel.updateSelectedTopic(it) },
        kategoriaActivity = viewModel.kategoriaActivity
    )

    // The list name field is bound to selectedTopic, so typing a name here also changes the topic
    // button's text; onSave takes no arguments, and saveList is handed no name directly.
    SaveListSheet(
        showSheet = showSaveSheet,
        onDismissRequest = { showSaveSheet = false },
        enteredListName = viewModel.selectedTopic,
        onListNameChange = { viewModel.updateSelectedTopic(it) },
        onSave = { viewModel.saveList() }
    )
}
