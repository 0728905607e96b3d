/*
 * Runs one of six parameterless actions chosen by kind, casting payload and target to whatever
 * that branch expects. The branches reset a row offset before a callback, show an interstitial ad
 * before a callback, open the saved items page, build a preferences file path, or pass an entry on
 * to payload.
 */
package unnamed

import androidx.compose.runtime.MutableState
import com.melnolin.mesogjuhet.InterstitialAdManager
import com.melnolin.mesogjuhet.OpenAI_Features.WordDetail.viewModel.WordDetailViewModel
import ui.generatewordsorphrase.AdDismissCallback
import android.app.Activity
import android.content.Context
import java.io.File

/**
 * Parameterless action shared by several call sites; [kind] selects what is done with [payload] and [target].
 */
class RowActionLambda(
    val kind: Int,
    val payload: Any?,
    val target: Any?,
) : () -> Any {

    constructor(target: x0.j_2, backStackEntry: x0.h_2, flag: Boolean) : this(4, target, backStackEntry)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any = when (kind) {
        // The offset is set to 0 before the handler runs, so the row is already closed when the
        // callback acts.
        0 -> {
            (payload as MutableState<Float>).value = 0f
            val handler = target as () -> Any?
            handler()
            Unit
        }
        1 -> {
            val handler = target as () -> Any?
            val ad = payload as InterstitialAdManager?
            if (ad != null && ad.isReadyToShow()) {
                ad.showAdIfAvailable(AdDismissCallback(handler, 1))
            } else {
                handler()
            }
            Unit
        }
        2 -> {
            (payload as WordDetailViewModel).openSavedItemsPage(target as Activity)
            Unit
        }
        3 -> {
            val id = (target as h0.b_2).a
            // Only this branch returns something other than Unit: a File under filesDir, for
            // example datastore/7.preferences_pb for an id of 7.
            File((payload as Context).applicationContext.filesDir, "datastore/" + id + ".preferences_pb")
        }
        4 -> {
            val entry = target as x0.h_2
            (payload as x0.j_2).d(entry)
            Unit
        }
        else -> {
            val entry = target as x0.h_2
            (payload as y0.j_2).b().e(entry, false)
            Unit
        }
    }
}
