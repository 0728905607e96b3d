/*
 * This lambda composes the content of a top bar row: a top-start-aligned Box holding a navigation
 * IconButton followed by DetailedMenu. It is constructed with every callback and flag the two
 * children need. When the row invokes it, it emits the Box node through the composer's node API
 * and composes both children inside it. The children's change bits are not computed here; they are
 * sliced out of the changedFlags and sizeFlags captured at construction.
 */
package unnamed

import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.material.IconButton
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.getCurrentCompositeKeyHash
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.ui.component.DetailedMenu
import helpers.ComposeNodeHelper
import kotlin.jvm.internal.Lambda

/**
 * The captured values are read on every invocation. changedFlags and sizeFlags are bitmasks from
 * which the children's three-bit argument slots are cut.
 */
class DetailTopBarLambda(
    val navigationAction: () -> Unit,
    val changedFlags: Int,
    val showMenu: Boolean,
    val menuContent: () -> Unit,
    val menuIcon: () -> Unit,
    val onEdit: () -> Unit,
    val onShare: () -> Unit,
    val onDelete: () -> Unit,
    val onExport: () -> Unit,
    val onFavorite: () -> Unit,
    val onHistory: () -> Unit,
    val onSave: () -> Unit,
    val isLoading: Boolean,
    val sizeFlags: Int
) : Lambda<Unit>(3), Function3<RowScope, Composer, Int, Unit> {
    override fun invoke(
        scope: RowScope,
        composer: Composer,
        changedPrimary: Int
    ) {
        // The lambda skips only when the bits masked by 0x51 (0, 4 and 6) equal 16, meaning bit 4
        // is set and the other two are clear, and the composer allows skipping; the early return
        // leaves the existing Box as it is.
        if ((changedPrimary and 0x51) == 16) {
            if (composer.skipping) {
                composer.skipToGroupEnd()
                return
            }
        }
        if (isTraceInProgress()) {
            traceEventStart(
                -121431300,
                changedPrimary,
                -1,
                "DetailTopBar.<anonymous> (TopNavigationBar.kt:137)"
            )
        }
        // Box node holding the navigation icon and the detail menu
        val companion = Modifier
        val maybe_cached_boxMeasurePolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
        val currentCompositeKeyHash = getCurrentCompositeKeyHash(composer, 0x0)
        val currentCompositionLocalMap = composer.currentCompositionLocalMap
        val materializeModifier = materializeModifier(composer, companion)
        val companion2 = ComposeUiNode
        val factory = ComposeUiNode.Constructor
        // invalidApplier halts composition if the applier is not an Applier, before any node is
        // created.
        if (composer.applier !is Applier<*>) {
            invalidApplier()
        }
        composer.startReusableNode()
        // On the first composition a new UI node is built from ComposeUiNode.Constructor; on later
        // ones the existing node is reused in place.
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        val updater = Updater.`constructor-impl`(composer)
        val setCompositeKeyHash = ComposeNodeHelper.initializeNode(
            companion2,
            updater,
            maybe_cached_boxMeasurePolicy,
            updater,
            currentCompositionLocalMap
        )
        // The composite key hash is written only on first insertion or when it differs from the
        // value remembered for the node, so unchanged recompositions skip that write.
        if (updater.inserting || updater.rememberedValue() != currentCompositeKeyHash) {
            ComposeNodeHelper.updateNodeIfChanged(
                currentCompositeKeyHash,
                updater,
                currentCompositeKeyHash,
                setCompositeKeyHash
            )
        }
        Updater.`set-impl`(updater, materializeModifier, ComposeUiNode.SetModifier)
        val boxScopeInstance = BoxScopeInstance
        val interactionSource = null
        val boolean2 = false
        val modifier2 = null
        val quaternaryContent = ScreenComposables.quaternaryContent
        // This moves changedFlags bits 13-15 down to bits 1-3, IconButton's onClick slot; for
        // example, 0x4000 becomes 0x4 before the fixed bits are OR-ed in.
        val shl = changedFlags shr 12 and 0xE or 0x6000
        IconButton(navigationAction, modifier2, boolean2, interactionSource, quaternaryContent, composer, shl, 0xE)
        val shl2 = sizeFlags shl 15
        // The first flags word shifts changedFlags right by 15 and clears bit 0, then adds
        // sizeFlags shifted left by 15, masked into five three-bit slots at bits 16-18, 19-21,
        // 22-24, 25-27 and 28-30. The second word brings changedFlags bits 7-9 down to bits 1-3.
        DetailedMenu(showMenu,
            menuContent,
            menuIcon,
            onEdit,
            onShare,
            onDelete,
            onExport,
            onFavorite,
            onHistory,
            onSave,
            isLoading,
            modifier2,
            composer,
            changedFlags shr 15 and 0xFFFE or (shl2 and 0x70000) or (shl2 and 0x380000) or (shl2 and 0x1C00000) or (shl2 and 0xE000000) or (shl2 and 0x70000000),
            changedFlags shr 6 and 0xE,
            0x800
        )
        // endNode closes the node opened by startReusableNode, so IconButton and DetailedMenu
        // become children of the Box in that order.
        composer.endNode()
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
