/*
 * Shows a modal bottom sheet of details for a selected word. The word is first passed through
 * removeSpacesAndFilterWords, and that result is sent to the view model to load translation,
 * definition, examples, synonyms and antonyms, which the sheet reads from the view model's state
 * holders. While loading, the sheet is 60% of the screen height and shows a spinner; once loaded
 * it is 90% and lists an icon, the word with audio, each section that has content, and the bottom
 * buttons. Two remembered text-to-speech managers, a coroutine scope and a shared fading alpha are
 * handed down to the child composables.
 */
package unnamed

import android.app.Activity
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel

import com.melnolin.mesogjuhet.R
import com.melnolin.mesogjuhet.OpenAI_Features.WordDetail.viewModel.WordDetailViewModel
import com.melnolin.mesogjuhet.OpenAI_Features.WordDetail.ui.compose.removeSpacesAndFilterWords
import com.melnolin.mesogjuhet.Util.TextToSpeechManagerAndroid
import com.melnolin.mesogjuhet.Util.TextToSpeechManagerGoogle

/**
 * Nothing is drawn when showWordDetailSheet is false, but the state reads and remembered objects
 * above the check are still set up on every composition.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun WordDetailSheet(
    modifier: Modifier = Modifier,
    showWordDetailSheet: Boolean,
    selectedWord: String,
    onDismiss: () -> Unit,
    viewModel: WordDetailViewModel = viewModel()
) {
    // The cleaned word is what is shown, fetched and saved; the raw selectedWord is passed only to
    // the bottom buttons.
    val WordProcessed = removeSpacesAndFilterWords(selectedWord)
    // These are state holders; reading their .value inside composition makes the sheet recompose
    // when the view model changes them.
    val isLoading = viewModel.isLoading
    val isSaving = viewModel.isSaving
    val saveStatusMessage = viewModel.saveStatusMessage

    val context = LocalContext.current
    // Requires the composition's context to be an Activity; any other context makes this cast
    // throw ClassCastException.
    val activity = context as Activity // Obtener actividad desde el contexto

    val translatedText = viewModel.translatedText
    val definition = viewModel.definition
    val synonyms = viewModel.synonyms
    val examples = viewModel.examples
    val antonyms = viewModel.antonyms

    val screenHeightDp = LocalConfiguration.current.screenHeightDp.dp
    // For a screen 800 dp tall, the box is 480 dp while loading and 720 dp afterwards, and
    // animateContentSize animates the change.
    val maxHeight = if (isLoading.value) screenHeightDp * 0.6f else screenHeightDp * 0.9f


    //we create a new instance of TextToSpeechManager
    val textToSpeechManagerAndroid = remember { TextToSpeechManagerAndroid(context) }
    // remember has no keys, so both managers are created once and reused for as long as this
    // composable stays in composition.
    val textToSpeechManagerGoogle = remember { TextToSpeechManagerGoogle(context) }
    val scope = rememberCoroutineScope()

    // alpha holds the target opacity, starting at 1; alphaAnim follows any change to it over 500
    // ms, and both are passed to WordDetailWord.
    val alpha = remember { mutableStateOf(1f) }
    val alphaAnim = animateFloatAsState(
        targetValue = alpha.value,
        animationSpec = tween(500)
    )


    if (showWordDetailSheet) {
        // skipPartiallyExpanded removes the half-open state, so the sheet goes straight to fully
        // expanded.
        ModalBottomSheet(
            sheetState = rememberModalBottomSheetState(
                skipPartiallyExpanded = true
            ),
            onDismissRequest = { onDismiss() },
            modifier = Modifier.fillMaxWidth(),
            content = {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .requiredHeight(maxHeight)
                        .animateContentSize(), // Animates the box size change
                    contentAlignment = Alignment.TopStart
                ) {
                    // The spinner replaces the whole list, so no section is visible until loading
                    // ends.
                    if (isLoading.value) {
                        CircularProgressIndicator(
                            modifier = Modifier.align(Alignment.Center),
                            color = colorResource(R.color.GreenAccent)
                        )
                    } else {

                        // The list scrolls inside the fixed-height box, with 16 dp padding at the
                        // sides and 16 dp of extra space after the last item.
                        LazyColumn(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 16.dp),
                            contentPadding = PaddingValues(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 16.dp),
                            horizontalAlignment = Alignment.Start,
                            verticalArrangement = Arrangement.Top
                        ) {

                                //icon on top of the sheet
                                item(content = wordDetailIcon)

                                //word with Audio button
                               item{ WordDetailWord(WordProcessed, textToSpeechManagerGoogle, textToSpeechManagerAndroid, scope, context, alpha, alphaAnim, isLoading) }

                                //**********Translation Section********
                                if (translatedText.value.isNotEmpty()) {
                                    // Translation and definition are added only when their text is
                                    // non-empty.
                                    item{
                                        WordDetailAttributes(
                                            LABEL_translation,
                                            translatedText,
                                            isLoading
                                        )
                                    }
                                }
                                //**********Definition Section********
                                if (definition.value.isNotEmpty()) {
                                    item{

                                        WordDetailAttributes(
                                            LABEL_definition ,
                                            definition,
                                            isLoading
                                        )
                                    }
                                }

                            //**********Examples Section********
                            if (examples.value.isNotEmpty()) {
                                // Examples use the list composable and get both speech managers,
                                // so each example can be read aloud.
                                item{
                                    WordDetailLists(
                                        LABEL_examples,
                                        examples,
                                        textToSpeechManagerGoogle,
                                        textToSpeechManagerAndroid
                                    )
                                }
                            }

                            //**********Synonyms Section********
                            if (!synonyms.value.replace("\\s".toRegex(), ".").any { it.isLetter() }.not()) { // if all puch of spaces then don't show
                                // The double negation means the section appears only if the text
                                // has at least one letter; replacing whitespace with dots does not
                                // change that test. For example, "  , " is hidden and "big, large"
                                // is shown.
                                item {
                                    WordDetailLists(
                                        LABEL_SYNONYMS,
                                        synonyms,
                                        textToSpeechManagerGoogle,
                                        textToSpeechManagerAndroid
                                    )
                                }
                            }

                            //**********Antonyms Section********
                            if (antonyms.value.isNotEmpty() && !antonyms.value.replace("\\s".toRegex(), ".").any { it.isLetter() }.not()) {
                                // Antonyms follow the same rule as synonyms: the section appears
                                // only if the text contains at least one letter.
                                item {
                                    WordDetailLists(
                                        LABEL_ANTONYMS,
                                        antonyms,
                                        textToSpeechManagerGoogle,
                                        textToSpeechManagerAndroid
                                    )
                                }
                            }
                                // The buttons get every attribute state, the saving flag and
                                // message, the dismiss callback, the view model and the Activity
                                // from the cast above.
                                item{ WordDetailBottomButtons(
                                    WordProcessed,  //string of the word
                                    isSaving,//boolean var
                                    saveStatusMessage,
                                    /* attributes */
                                    translatedText, definition, examples, synonyms, antonyms,
                                    onDismiss, //function go back
                                    viewModel,
                                    selectedWord,
                                    activity
                                ) }
                            }
                    }

                    // Load the details whenever the word changes
                    LaunchedEffect(WordProcessed) {
                        // The effect is keyed on the cleaned word, so it runs when the sheet
                        // content enters composition and runs again, cancelling the previous run,
                        // whenever the word changes; closing the sheet removes it, so reopening
                        // fetches again.
                        viewModel.fetchWordDetails(WordProcessed)
                    }
                }
            }
        )
    }
}
