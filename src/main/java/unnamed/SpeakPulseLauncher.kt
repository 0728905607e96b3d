/*
 * Wraps SpeakPulseCoroutine as a no-argument callback over the captured scope, context, managers,
 * text and scale. Each call launches a separate coroutine, so rapid repeated calls run side by
 * side and each resets the shared scale on its own schedule.
 */
package unnamed

import android.content.Context
import androidx.compose.runtime.MutableState
import com.melnolin.mesogjuhet.Util.TextToSpeechManagerAndroid
import com.melnolin.mesogjuhet.Util.TextToSpeechManagerGoogle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SpeakPulseLauncher(
    val scope: CoroutineScope,
    val context: Context,
    val googleManager: TextToSpeechManagerGoogle,
    val text: String,
    val androidManager: TextToSpeechManagerAndroid,
    val scale: MutableState<Float>
): kotlin.jvm.internal.Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        // launch returns at once, so invoke does not wait for speech or for the scale pulse to
        // finish.
        scope.launch {
            SpeakPulseCoroutine(context, googleManager, text, androidManager, scale)
        }
    }
}
