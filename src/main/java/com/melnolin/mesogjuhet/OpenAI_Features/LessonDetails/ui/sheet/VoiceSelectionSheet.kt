/*
 * Bottom sheets for picking a voice and setting media volume. Both are built on a private Sheet
 * wrapper that composes nothing unless its flag is true and puts a centred bold title above the
 * given content. The voice sheet reads and saves the choice through UserDefaultsManager and closes
 * after a pick. The volume sheet drives the system music stream directly through AudioManager.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.ui.sheet

import android.content.Context
import android.media.AudioManager
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.stringResource
import com.melnolin.mesogjuhet.Model.VoiceModels
import com.melnolin.mesogjuhet.R
import com.melnolin.mesogjuhet.Util.UserDefaultsManager

@Composable
private fun Sheet(show: Boolean, onDismiss: () -> Unit, title: Int, content: @Composable ColumnScope.() -> Unit) {
    // The first argument is the dismiss request, so swiping the sheet away or tapping outside
    // calls onDismiss. The sheet stays composed until the caller sets show to false.
    if (show) ModalBottomSheet(onDismiss, shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)) {
        Column(Modifier.fillMaxWidth().padding(start = 16.dp, end = 16.dp, bottom = 30.dp)) {
            Text(
                stringResource(title), Modifier.fillMaxWidth().padding(bottom = 16.dp), colorResource(R.color.text_primary),
                fontWeight = FontWeight.Bold, textAlign = TextAlign.Center, style = MaterialTheme.typography.titleMedium
            )
            content()
        }
    }
}

@Composable
fun VoiceSelectionSheet(showVoiceSheet: Boolean, onDismiss: () -> Unit) {
    val context = LocalContext.current
    Sheet(showVoiceSheet, onDismiss, R.string.zerilexon) {
        // With no saved voice, femaleVoice1 is shown as selected, but nothing is written until a
        // row is tapped.
        val selected = UserDefaultsManager.getSavedVoiceModel(context) ?: VoiceModels.INSTANCE.femaleVoice1
        // The four voices are listed in a fixed order. Each is compared with the selection by
        // equals to pick green bold or grey normal text, and tapping one saves it before calling
        // onDismiss.
        with(VoiceModels.INSTANCE) { listOf(femaleVoice1, femaleVoice2, maleVoice1, maleVoice2) }.forEach { voice ->
            Text(
                voice.teacherName,
                Modifier.fillMaxWidth().clickable { UserDefaultsManager.saveSelectedVoiceModel(context, voice); onDismiss() }.padding(12.dp),
                if (voice == selected) colorResource(R.color.spotify_green) else Color.Gray,
                fontWeight = if (voice == selected) FontWeight.Bold else FontWeight.Normal
            )
        }
    }
}

@Composable
fun AdjustVolumeSheet(showVolumeSheet: Boolean, onDismiss: () -> Unit) {
    val audio = LocalContext.current.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    // This is the music stream's top volume step on the device, used as the slider's upper bound.
    val max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
    Sheet(showVolumeSheet, onDismiss, R.string.volumi) {
        // remember keeps the slider value local across recompositions, seeded once from the
        // stream's current volume when the sheet content first composes.
        var volume by remember { mutableStateOf(audio.getStreamVolume(AudioManager.STREAM_MUSIC).toFloat()) }
        // Each change sets the stream to the value cut down to an integer, so 7.8 becomes step 7.
        // Flags 0 means no system volume UI or sound is shown.
        Slider(volume, { volume = it; audio.setStreamVolume(AudioManager.STREAM_MUSIC, it.toInt(), 0) }, valueRange = 0f..max.toFloat())
    }
}
