/*
 * Re-runs generateButton with the stored label, flag and action when Compose recomposes this
 * scope.
 */
package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class GenerateButtonUpdateLambda(
    private val inner: String,
    private val outer: Boolean,
    private val changed: GenerateWordsOrPhraseAction,
    private val changed0: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        // Bit 0x01 is ORed into the saved flags and passed through updateChangedFlags first.
        val updateChangedFlags = updateChangedFlags(changed0 or 0x01)
        generateButton(inner, outer, changed, p1, updateChangedFlags)
    }
}
