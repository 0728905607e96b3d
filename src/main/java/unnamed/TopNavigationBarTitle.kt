/*
 * Builds a full-width box that centres a single Text. The Text shows the given title in the
 * theme's h6 typography and a colour from resources. The typed invoke creates or reuses a layout
 * node by hand: it gathers a centring measure policy, the composite key hash, the composition
 * locals and the materialised modifier. It then writes them into the node through an Updater and
 * emits the Text as the node's child before closing it. The child only attaches correctly because
 * it is emitted between startReusableNode and endNode.
 */
package unnamed

import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Updater
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.colorResource
import outlined.ComposeLayoutOutlines

class TopNavigationBarTitle(val text: String, val flags: Int) : kotlin.jvm.internal.Lambda<Any>(2), (Any, Any) -> Any {
    override fun invoke(composer: Any, changed: Any): Any {
        return invoke(composer as Composer, (changed as Number).toInt())
    }
    operator fun invoke(composer: Composer, changed: Int): kotlin.Unit {
        // With a change mask other than 2, or a composer that is not skipping, the box and title
        // are rebuilt; otherwise the previous group is reused.
        if ((((changed and 11) != 2) || !composer.skipping)) {
            if (isTraceInProgress()) {
                traceEventStart(748813791, changed, -1, "TopNavigationBar.<anonymous> (TopNavigationBar.kt:35)")
            }

            val modifier = Modifier.fillMaxWidth()

            val alignBox = Alignment.Companion.Center

            // The measure policy places children at the centre; the name suggests an instance may
            // be shared rather than built anew.
            val measurePolicy = maybeCachedBoxMeasurePolicy(alignBox, false)

            val compositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)

            val localMap = composer.currentCompositionLocalMap

            val materialized = ComposedModifierKt.materializeModifier(composer, modifier)

            val nNodes = ComposeUiNode.Companion

            val nodeConstructor = nNodes.Constructor

            // Node creation requires an Applier; otherwise invalidApplier is called before any
            // node is started.
            if ((composer.applier !is Applier<*>)) {
                ComposablesKt.invalidApplier()
            }

            composer.startReusableNode()

            // On first composition a new UI node is built from the constructor; on recomposition
            // the existing node is reused in place.
            if (composer.inserting) {
                composer.createNode(nodeConstructor)
            } else {
                composer.useNode()
            }

            val nodeUpdater = Updater.constructor_impl(composer)

            // Applies the measure policy and composition locals, returns the key-hash setter
            val setCompositeKeyHash = ComposeLayoutOutlines.setMeasurePolicyAndLocals(nNodes, nodeUpdater, measurePolicy, nodeUpdater, localMap)

            // The key hash is written only when inserting or when it differs from the remembered
            // value, which avoids repeated writes on every recomposition.
            if (nodeUpdater.inserting || nodeUpdater.rememberedValue() != compositeKeyHash) {
                ComposeLayoutOutlines.applyCompositeKeyHash(compositeKeyHash, nodeUpdater, compositeKeyHash, setCompositeKeyHash)
            }

            // The materialised modifier is applied after the policy, locals and key hash, making
            // the node fill the available width.
            Updater.set_impl(nodeUpdater, materialized, nNodes.SetModifier)

            val scopeInstance = BoxScopeInstance.INSTANCE

            val h6 = MaterialTheme.getTypography(composer, MaterialTheme.stable).h6

            // Only the bits of flags selected by 14 are forwarded as Text's change flags.
            Text(text, null, colorResource(2131100450, composer, 6), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, h6, composer, flags and 14, 0, 65530)

            // Closes the node opened by startReusableNode; the Text emitted above becomes its only
            // child.
            composer.endNode()

            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
