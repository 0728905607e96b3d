/*
 * A no-argument callable that dispatches on action: 0 clears the generated list, 1 generates a
 * phrase, and any other value closes the subscription sheet.
 */
package unnamed

import com.melnolin.mesogjuhet.viewmodel.GenerateWordsOrPhraseViewModel

class GenerateWordsOrPhraseAction(
    private val viewModel: GenerateWordsOrPhraseViewModel,
    private val action: Int,
) : () -> Unit {
    override fun invoke() {
        when (action) {
            0 -> viewModel.clearGeneratedList()
            1 -> viewModel.generatePhrase()
            else -> viewModel.closeSubscriptionSheet()
        }
    }
}
