/*
 * Speaks a text while briefly enlarging a shared scale state. The scale jumps to 1.2, and the text
 * goes to the Google-based manager when SubscriptionManager reports an active subscription,
 * otherwise to the Android one. After 500 ms the scale returns to 1.
 */
package unnamed

import android.content.Context
import androidx.compose.runtime.MutableState
import com.melnolin.mesogjuhet.Subscription.SubscriptionManager
import com.melnolin.mesogjuhet.Util.TextToSpeechManagerAndroid
import com.melnolin.mesogjuhet.Util.TextToSpeechManagerGoogle

suspend fun SpeakPulseCoroutine(
    context: Context,
    googleManager: TextToSpeechManagerGoogle,
    text: String,
    androidManager: TextToSpeechManagerAndroid,
    scale: MutableState<Float>
) {
    scale.value = 1.2f

    if (SubscriptionManager.isActiveSubscription(context)) {
        googleManager.convertTextToSpeech(text)
    } else {
        androidManager.convertTextToSpeech(text)
    }

    // The delay keeps the enlarged scale for half a second. If the coroutine is cancelled during
    // it, the reset below does not run and the scale stays at 1.2.
    kotlinx.coroutines.delay(500)
    scale.value = 1f
}
