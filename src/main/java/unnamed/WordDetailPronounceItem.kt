/*
 * Renders the definition section of a word detail list. It shows a green header, then a row
 * holding the definition text and the scaled word on the left and a square pronounce button on the
 * right, and ends with a divider. The button's click handler is a WordDetailPronounceClick built
 * from the view model, context, both text-to-speech managers, the word and the speaking state. Its
 * icon content comes from WordDetailSheetSingletons. The button's enabled flag follows isBusy and
 * the word's scale follows textScale, both read as state, so they update on recomposition.
 */
package unnamed

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.melnolin.mesogjuhet.R
import com.melnolin.mesogjuhet.Util.TextToSpeechManagerAndroid
import com.melnolin.mesogjuhet.Util.TextToSpeechManagerGoogle
import v3.A

/**
 * googleTts and androidTts are nullable and handed to the click handler as they are; this class
 * does not check them itself.
 */
class WordDetailPronounceItem(
    private val word: String,
    private val definition: MutableState<String>,
    private val textScale: State<Float>,
    private val isBusy: MutableState<Boolean>,
    private val viewModel: A?,
    private val context: Context,
    private val googleTts: TextToSpeechManagerGoogle?,
    private val androidTts: TextToSpeechManagerAndroid?,
    private val speakingState: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope) {
        Text(
            text = stringResource(id = R.string.definition_header),
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.Bold,
            color = colorResource(id = R.color.green)
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // weight(1f) gives the text column all the width left after the 40 dp button, so long
            // definitions wrap instead of pushing the button out of the row.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = definition.value,
                    style = MaterialTheme.typography.bodyMedium,
                    modifier = Modifier.padding(start = 12.dp)
                )

                Text(
                    word,
                    color = colorResource(id = R.color.green),
                    style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Bold),
                    modifier = Modifier
                        .padding(start = 12.dp, top = 2.dp)
                        .scale(textScale.value)
                )
            }
            Button(
                onClick = WordDetailPronounceClick(viewModel, context, googleTts, word, androidTts, speakingState),
                enabled = !isBusy.value,
                modifier = Modifier.size(40.dp),
                shape = RoundedCornerShape(8.dp),
                colors = ButtonDefaults.buttonColors(containerColor = Color.White, contentColor = colorResource(id = R.color.green)),
                elevation = ButtonDefaults.buttonElevation(defaultElevation = 4.dp, pressedElevation = 6.dp),
                contentPadding = PaddingValues(10.dp),
                content = WordDetailSheetSingletons.pronounceButtonContent
            )
        }

        Divider()
    }
}
