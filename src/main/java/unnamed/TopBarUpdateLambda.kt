/*
 * This is a restart block for AppTopBar.TopBar: when its scope is invalidated, the runtime calls
 * invoke with a composer, and TopBar is composed again with the fifteen arguments captured from
 * the earlier call.
 */
package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import kotlin.jvm.internal.Lambda

class TopBarUpdateLambda(
    val title: String,
    val subtitle: String,
    val enabled: Boolean,
    val onTopicChange: () -> Unit,
    val onLevelChange: () -> Unit,
    val loading: Boolean,
    val contentA: () -> Unit,
    val contentB: () -> Unit,
    val contentC: () -> Unit,
    val contentD: () -> Unit,
    val contentE: () -> Unit,
    val contentF: () -> Unit,
    val contentG: () -> Unit,
    val contentH: () -> Unit,
    val contentI: () -> Unit,
    val changedFlags: Int,
    val changedFlags2: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    /**
     * The incoming Int is ignored. OR-ing 1 into the first flags word sets bit 0, which the skip
     * tests in this code require to be clear, so TopBar is asked to run its body rather than skip.
     */
    override fun invoke(composer: Composer, unused: Int) {
        AppTopBar.TopBar(title,
            subtitle,
            enabled,
            onTopicChange,
            onLevelChange,
            loading,
            contentA,
            contentB,
            contentC,
            contentD,
            contentE,
            contentF,
            contentG,
            contentH,
            contentI,
            composer,
            updateChangedFlags(changedFlags or 1),
            updateChangedFlags(changedFlags2)
        )
    }
}
