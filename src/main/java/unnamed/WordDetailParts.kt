/*
 * Parts of the word-detail screen, all fed by MutableState owned by the caller, so they recompose
 * whenever that state changes. WordDetailWord shows the word with a speak button whose handler
 * comes from SpeakPulseLauncher. WordDetailAttributes shows one text block under a label, and
 * WordDetailLists turns a value into tappable rows that speak themselves. WordDetailBottomButtons
 * wires the save action and the saved-items page into SaveAndOpenButtons.
 */
package unnamed

import android.app.Activity
import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.melnolin.mesogjuhet.OpenAI_Features.WordDetail.ui.compose.SaveAndOpenButtons
import com.melnolin.mesogjuhet.OpenAI_Features.WordDetail.viewModel.WordDetailViewModel
import com.melnolin.mesogjuhet.R
import com.melnolin.mesogjuhet.Subscription.SubscriptionManager
import com.melnolin.mesogjuhet.Util.TextToSpeechManagerAndroid
import com.melnolin.mesogjuhet.Util.TextToSpeechManagerGoogle
import kotlinx.coroutines.CoroutineScope

/**
 * Fixed section headings for the detail blocks, written here rather than taken from string
 * resources.
 */
const val LABEL_translation = "Përkthimi"
const val LABEL_definition = "Përkufizimi"
const val LABEL_examples = "Shembuj"
const val LABEL_SYNONYMS = "Sinonime"
const val LABEL_ANTONYMS = "Antonime"

@Composable
private fun WordDetailLabel(label: String) = Text(
    text = label,
    style = MaterialTheme.typography.titleMedium,
    fontWeight = FontWeight.Bold,
    color = colorResource(id = R.color.green),
    modifier = Modifier.padding(top = 8.dp)
)

@Composable
fun WordDetailWord(
    word: String,
    googleTts: TextToSpeechManagerGoogle,
    androidTts: TextToSpeechManagerAndroid,
    scope: CoroutineScope,
    context: Context,
    scale: MutableState<Float>,
    scaleAnim: State<Float>,
    isLoading: MutableState<Boolean>
) {
    // The word takes the width left by the 40 dp button through weight(1f). Its size follows
    // scaleAnim, while the click handler receives the writable scale, so a visible pulse depends
    // on the caller deriving scaleAnim from scale.
    Row(Modifier.fillMaxWidth().padding(vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(
            word,
            color = colorResource(id = R.color.green),
            style = MaterialTheme.typography.titleLarge.copy(fontWeight = FontWeight.Bold),
            modifier = Modifier.weight(1f).padding(start = 12.dp).scale(scaleAnim.value)
        )
        // The button stays disabled while isLoading is true, so it cannot fire again until the
        // caller clears the flag.
        Button(
            onClick = SpeakPulseLauncher(scope, context, googleTts, word, androidTts, scale),
            enabled = !isLoading.value,
            modifier = Modifier.size(40.dp),
            shape = RoundedCornerShape(8.dp),
            colors = ButtonDefaults.buttonColors(containerColor = Color.White, contentColor = colorResource(id = R.color.green)),
            elevation = ButtonDefaults.buttonElevation(defaultElevation = 4.dp, pressedElevation = 6.dp),
            contentPadding = PaddingValues(10.dp),
            content = audioButtonIcon
        )
    }
    HorizontalDivider()
}

@Composable
fun WordDetailAttributes(label: String, value: MutableState<String>, isLoading: MutableState<Boolean>) {
    WordDetailLabel(label)
    // The whole value shows as one block; reading value.value here makes the text follow later
    // changes to the state.
    Text(
        text = value.value,
        style = MaterialTheme.typography.bodyMedium,
        modifier = Modifier.padding(start = 12.dp, top = 4.dp, bottom = 8.dp)
    )
    HorizontalDivider()
}

@Composable
fun WordDetailLists(
    label: String,
    items: MutableState<String>,
    googleTts: TextToSpeechManagerGoogle,
    androidTts: TextToSpeechManagerAndroid
) {
    val context = LocalContext.current
    WordDetailLabel(label)
    // Splits on newlines if any exist, otherwise on commas: "a, b" gives two rows, but "a, b\nc"
    // gives "a, b" and "c". Blank pieces are dropped, so an empty value draws only the label and
    // divider.
    val separator = if ("\n" in items.value) "\n" else ","
    for (line in items.value.split(separator).map { it.trim() }.filter { it.isNotEmpty() }) {
        Row(
            Modifier.fillMaxWidth().clickable {
                // Subscription is checked on each tap, so a change takes effect at the next tap:
                // subscribers hear the Google manager, everyone else the Android one.
                if (SubscriptionManager.isActiveSubscription(context)) googleTts.convertTextToSpeech(line)
                else androidTts.convertTextToSpeech(line)
            }.padding(start = 12.dp, top = 2.dp, bottom = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(line, style = MaterialTheme.typography.bodyMedium, modifier = Modifier.weight(1f))
            Image(painterResource(id = R.drawable.audio_text_icon), "Audio", Modifier.size(20.dp))
        }
    }
    HorizontalDivider()
}

@Composable
fun WordDetailBottomButtons(
    word: String,
    isSaving: MutableState<Boolean>,
    saveStatusMessage: MutableState<String?>,
    translatedText: MutableState<String>,
    definition: MutableState<String>,
    examples: MutableState<String>,
    synonyms: MutableState<String>,
    antonyms: MutableState<String>,
    onDismiss: () -> Unit,
    viewModel: WordDetailViewModel,
    originalWord: String,
    activity: Activity
) {
    // Puts 40 dp of space between the last section and the buttons.
    Spacer(modifier = Modifier.height(40.dp))
    // Saving goes through SaveClickAction built from the view model, the word and translatedText;
    // the trailing lambda opens the saved-items page through the view model with the given
    // activity.
    SaveAndOpenButtons(isSaving.value, saveStatusMessage.value, SaveClickAction(viewModel, word, translatedText)) {
        viewModel.openSavedItemsPage(activity)
    }
}
