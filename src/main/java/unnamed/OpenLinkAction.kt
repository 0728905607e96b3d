/*
 * A no-argument function object that acts by mode. Modes 0 and 1 open the privacy-policy or
 * terms-of-use URL from string resources with an ACTION_VIEW intent and return Unit.
 */
package unnamed

import actions.ContextActions
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.melnolin.mesogjuhet.R

class OpenLinkAction(
    private val context: Context,
    private val mode: Int
) : () -> Any {

    override fun invoke(): Any {
        when (mode) {
            0 -> {
                val url = context.getString(R.string.privacy_policy_url)
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                return Unit
            }
            1 -> {
                val url = context.getString(R.string.terms_of_use_url)
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                return Unit
            }
            else -> {
                // Every other mode value, including negatives, lands here, and the result of
                // ContextActions.perform is returned unchanged.
                return ContextActions.perform(context)
            }
        }
    }
}
