/*
 * Fills a LazyListScope with the sections of a word detail view, one lazy item per section, from a
 * single bundle of states, services and the view model. invoke itself is not composable; each item
 * block gives a LazyItemScope and composition in which the section object is built and called.
 */
package unnamed

import android.app.Activity
import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import com.melnolin.mesogjuhet.OpenAI_Features.WordDetail.viewModel.WordDetailViewModel
import com.melnolin.mesogjuhet.Util.TextToSpeechManagerAndroid
import com.melnolin.mesogjuhet.Util.TextToSpeechManagerGoogle

/**
 * coroutineScope is only forwarded to WordDetailPronounceItem, and sourceText feeds both that item
 * and the highlight item's query.
 */
class WordDetailLazyContent(
    private val sourceText: String,
    private val translationState: MutableState<String>,
    private val state: State<String>,
    private val textState: MutableState<String>,
    private val coroutineScope: WordDetailViewModel2,
    private val context: Context,
    private val googleTts: TextToSpeechManagerGoogle,
    private val androidTts: TextToSpeechManagerAndroid,
    private val examples: MutableState<String>,
    private val sentence: MutableState<String>,
    private val pronunciation: MutableState<String>,
    private val hints: MutableState<String>,
    private val synonyms: MutableState<String>,
    private val isSaveEnabledState: MutableState<Boolean>,
    private val inputState: MutableState<String>,
    private val viewModel: WordDetailViewModel,
    private val wordKey: String,
    private val activity: Activity
) : DrawScopeAction {
    // Each item renders one section of the word detail sheet, in display order.
    override fun invoke(scope: LazyListScope) {
        // Items carry no keys, so their order here fixes their list positions.
        scope.item {
            DialogDisplayManager.primaryContent(this, currentComposer, 0)
        }
        scope.item {
            WordDetailPronounceItem(
                sourceText,
                translationState,
                state,
                textState,
                coroutineScope,
                context,
                googleTts,
                androidTts,
                examples
            )(this, currentComposer, 0)
        }
        scope.item {
            // The sentence state is shown through the notes item.
            WordDetailNotesItem(notes = sentence)(this)
        }
        scope.item {
            WordDetailHighlightItem(text = pronunciation, query = sourceText)(this)
        }
        scope.item {
            // hints appears under WordDetailFieldItem's heading; synonyms, in the next item, under
            // WordDetailNoteItem's.
            WordDetailFieldItem(state = hints)(this)
        }
        scope.item {
            WordDetailNoteItem(state = synonyms)(this)
        }
        scope.item {
            // The buttons display inputState, but the save action receives translationState as its
            // input state.
            SaveAndOpenButtonsItem(isSaveEnabled = isSaveEnabledState, text = inputState, viewModel = viewModel, word = wordKey, inputState = translationState, activity = activity)(this)
        }
    }
}
