/*
 * Click handler that forwards the word and the current input text to the view model's
 * handleSaveClick.
 */
package unnamed

import androidx.compose.runtime.MutableState
import com.melnolin.mesogjuhet.OpenAI_Features.WordDetail.viewModel.WordDetailViewModel

class SaveClickAction(
    private val model: WordDetailViewModel,
    private val word: String,
    private val inputState: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        // inputState.value is read at click time, so the latest text is saved rather than the text
        // at construction.
        model.handleSaveClick(word, inputState.value)
    }
}
