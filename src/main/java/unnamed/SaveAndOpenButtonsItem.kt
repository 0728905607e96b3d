/*
 * Lays out the closing part of a word detail list: a 40 dp gap, then SaveAndOpenButtons fed the
 * current enabled flag and text and two action objects built from the constructor values.
 */
package unnamed

import android.app.Activity
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.melnolin.mesogjuhet.OpenAI_Features.WordDetail.ui.compose.SaveAndOpenButtons
import com.melnolin.mesogjuhet.OpenAI_Features.WordDetail.viewModel.WordDetailViewModel

/**
 * text is only displayed, while inputState goes to SaveClickAction; callers may pass different
 * states for the two.
 */
class SaveAndOpenButtonsItem(
    private val isSaveEnabled: MutableState<Boolean>,
    private val text: MutableState<String>,
    private val viewModel: WordDetailViewModel,
    private val word: String,
    private val inputState: MutableState<String>,
    private val activity: Activity
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        Spacer(modifier = Modifier.height(40.dp))
        // Both action objects are rebuilt on each recomposition.
        SaveAndOpenButtons(
            isSaveEnabled.value,
            text.value,
            SaveClickAction(
                model = viewModel,
                word = word,
                inputState = inputState
            ),
            RowActionLambda(2, viewModel, activity)
        )
    }
}
