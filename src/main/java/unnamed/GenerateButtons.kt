/*
 * Full-width, 10 dp rounded buttons for list screens. The topic and save buttons are white with a
 * black_lavender label, while generateButton is filled black_lavender and swaps its white label
 * for a small spinner while loading. Each label goes through ListButtonLabel, centred, bold and
 * one line.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melnolin.mesogjuhet.R

/**
 * Fills the width so textAlign can centre it, and cuts to one line with an ellipsis; colour is
 * passed in so the label works on both white and filled buttons.
 */
@Composable
private fun ListButtonLabel(text: String, color: Color) =
    Text(text, Modifier.fillMaxWidth().padding(4.dp), color, 12.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center, overflow = TextOverflow.Ellipsis, maxLines = 1)

@Composable
fun selectTopicButton(topic: String, onClick: () -> Unit) =
    Button(onClick, Modifier.fillMaxWidth(), elevation = ButtonDefaults.elevation(2.dp, 6.dp), shape = RoundedCornerShape(10.dp), colors = ButtonDefaults.buttonColors(Color.White)) {
        ListButtonLabel(topic, colorResource(R.color.black_lavender))
    }

@Composable
fun saveListButton(onClick: () -> Unit) =
    Button(onClick, Modifier.fillMaxWidth(), elevation = ButtonDefaults.elevation(2.dp, 6.dp), shape = RoundedCornerShape(10.dp), colors = ButtonDefaults.buttonColors(Color.White)) {
        ListButtonLabel(stringResource(R.string.save_list), colorResource(R.color.black_lavender))
    }

/**
 * The enabled parameter acts as a loading flag: Button gets !enabled, so true blocks clicks and
 * shows the spinner, false allows clicks and shows buttonText. The action object is passed as
 * onClick, so GenerateWordsOrPhraseAction must be a () -> Unit.
 */
@Composable
fun generateButton(buttonText: String, enabled: Boolean, action: GenerateWordsOrPhraseAction) =
    Button(action, Modifier.fillMaxWidth(), !enabled, elevation = ButtonDefaults.elevation(4.dp, 8.dp), shape = RoundedCornerShape(10.dp), colors = ButtonDefaults.buttonColors(colorResource(R.color.black_lavender))) {
        if (enabled) {
            // The box spans the button so the 20 dp spinner with its 2 dp stroke stays centred.
            Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(Modifier.size(20.dp), colorResource(R.color.white), 2.dp)
            }
        } else {
            ListButtonLabel(buttonText, Color.White)
        }
    }
