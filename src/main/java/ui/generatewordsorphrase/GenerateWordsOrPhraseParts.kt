/*
 * Helpers for the generate-words-or-phrase screen that push the chosen category into the view
 * model, route every way back through an optional interstitial ad, and build the top and bottom
 * bars. NavigateBackEffect and the top bar's back icon both go through showAdThen, so the ad check
 * lives in one place. The bottom bar reads the view model on each composition: the save button
 * appears only while a phrase is selected, and the generate button follows the loading flag.
 */
package ui.generatewordsorphrase

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.melnolin.mesogjuhet.InterstitialAdManager
import com.melnolin.mesogjuhet.R
import com.melnolin.mesogjuhet.viewmodel.GenerateWordsOrPhraseViewModel
import unnamed.GenerateWordsOrPhraseAction
import unnamed.generateButton
import unnamed.saveListButton

fun LoadDataEffect(viewModel: GenerateWordsOrPhraseViewModel, kategoriaActivity: String) =
    viewModel.updateKategoriaActivity(kategoriaActivity)

/**
 * Does nothing while navigateBack is false; each call made while it is true starts the ad-or-back
 * path again.
 */
fun NavigateBackEffect(viewModel: GenerateWordsOrPhraseViewModel, interstitialAdManager: InterstitialAdManager?, onBack: () -> Unit) {
    if (viewModel.navigateBack) showAdThen(interstitialAdManager, onBack)
}

/**
 * When the manager exists and reports ready, onBack is handed to showAdIfAvailable instead of
 * being called here; with no manager or an unready one, onBack runs at once.
 */
private fun showAdThen(interstitialAdManager: InterstitialAdManager?, onBack: () -> Unit) =
    if (interstitialAdManager != null && interstitialAdManager.isReadyToShow()) interstitialAdManager.showAdIfAvailable(onBack) else onBack()

@Composable
fun TopBarContent(onBack: () -> Unit, interstitialAdManager: InterstitialAdManager?) =
    TopAppBar(
        title = { Text(stringResource(R.string.search_words_or_phrases_ai)) },
        navigationIcon = {
            IconButton(onClick = { showAdThen(interstitialAdManager, onBack) }) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
            }
        },
        backgroundColor = MaterialTheme.colors.surface,
        elevation = 0.dp
    )

@Composable
fun BottomBarContent(viewModel: GenerateWordsOrPhraseViewModel, onSaveClick: () -> Unit) =
    Column(Modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        // The save button appears only while the view model reports a selected phrase.
        if (viewModel.hasSelectedPhrase) saveListButton(onSaveClick)
        // isLoading goes into generateButton's enabled slot, which that button treats as loading:
        // true disables it and shows a spinner instead of the text.
        generateButton(viewModel.getGeneratedButtonText(), viewModel.isLoading, GenerateWordsOrPhraseAction(viewModel, 1))
    }
