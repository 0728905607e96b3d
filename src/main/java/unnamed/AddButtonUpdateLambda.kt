/*
 * Re-runs one of three composables when Compose asks for recomposition: kind 0 targets
 * addLessonButton, 1 targets iconWordDetailsButton, and any other value targets CategorySelector,
 * with inner and outer cast to whatever that target takes.
 */
package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

// Recompose callback shared by several composables; [kind] selects which one is invoked again.
class AddButtonUpdateLambda(
    private val changed: Int,
    private val kind: Int,
    private val inner: Any,
    private val outer: Any
) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        when (kind) {
            0 -> {
                // Bit 0x01 is ORed into the saved flags, which are then remapped by
                // updateChangedFlags before the call.
                val updatedChanged = updateChangedFlags(changed or 0x01)
                addLessonButton(inner as ClickAction, outer as Modifier, p1, updatedChanged)
            }

            1 -> {
                val updatedChanged = updateChangedFlags(changed or 0x01)
                iconWordDetailsButton(inner as ClickAction, outer as Modifier, p1, updatedChanged)
            }

            else -> {
                // This branch ORs in 0x01 but passes the result on without updateChangedFlags.
                val updatedChanged = changed or 0x01
                CategorySelector(
                    inner as SnapshotStateList<String>,
                    outer as Collection<String>,
                    p1,
                    updatedChanged
                )
            }
        }
    }
}
