/*
 * Six composable buttons share one Material Button recipe: a 10dp rounded shape, an elevation from
 * ButtonDefaults, and colors from ButtonDefaults.buttonColors with a white background, except
 * generateButton, which takes its background from a color resource. Each function opens a restart
 * group and folds its own check of each argument into the incoming changed bitmask. It skips the
 * whole body when every argument reads as unchanged and the composer allows skipping. Otherwise it
 * builds the styling values, moves the argument bits to Button's slots and passes either a shared
 * content lambda from ButtonComposables or a composableLambda around its label. The group is then
 * closed, and a restart block holding the original arguments lets the button recompose on its own.
 */
package unnamed

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.`PaddingValues-0680j_4`
import androidx.compose.foundation.shape.`RoundedCornerShape-0680j_4`
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp

fun addLessonButton(
    onClick: () -> Unit,
    modifier: Modifier,
    composer: Composer,
    changed: Int
) {
    // Everything up to endRestartGroup forms one group keyed by this constant; both ends run on
    // the skip path too, which keeps the composer's group structure balanced.
    val composer2 = composer.startRestartGroup(-770515823)
    // Each argument owns three bits of changed: onClick bits 1-3, modifier bits 4-6. When the
    // caller left a slot at zero, the composer is asked and the answer is stored as 4 for changed
    // or 2 for unchanged, shifted into that slot.
    val primaryChanged = if (changed and 0xE == 0) {
        changed or if (composer2.changedInstance(onClick)) {
            4
        } else {
            2
        }
    } else {
        changed
    }
    val updatedChanged = if (changed and 0x70 == 0) {
        primaryChanged or if (composer2.changed(modifier)) {
            32
        } else {
            16
        }
    } else {
        primaryChanged
    }
    // The masked value is 18 (2 + 16) only when both arguments read unchanged and bit 0 is clear.
    // For example, changed = 0 with both comparisons false gives 2 | 16 = 18, so the body is
    // skipped if the composer is also skipping.
    if (updatedChanged and 0x5B == 18 && composer2.skipping) {
        composer2.skipToGroupEnd()
    } else {
        if (isTraceInProgress()) {
            traceEventStart(-770515823, updatedChanged, -1, "AddLessonButton (Buttons.kt:144)")
        }
        val buttonColors = ButtonDefaults.`buttonColors-ro_MJ88`(
            Color.White, Color.Unspecified,
            Color.Unspecified,
            Color.Unspecified, composer2,
            ButtonDefaults.`$stable` shl 12 or 6,
            0xE
        )
        val roundedCornerShape = `RoundedCornerShape-0680j_4`(Dp.`constructor-impl`(10f))
        val boolean = false
        // Resting elevation is 2dp, rising to 6dp while pressed.
        val buttonElevation = ButtonDefaults.`elevation-R_JCAzs`(
            Dp.`constructor-impl`(2f),
            Dp.`constructor-impl`(6f),
            0f,
            0f,
            0f,
            composer2,
            ButtonDefaults.`$stable` shl 15 or 54,
            0x1C
        )
        // onClick and modifier hold the same slots in Button's own flags, so masking with 14 and
        // 112 forwards their bits as they are. The content is the shared
        // ButtonComposables.addLessonContent, not a lambda built per call.
        Button(
            onClick,
            modifier,
            boolean,
            null,
            buttonElevation,
            roundedCornerShape,
            null,
            buttonColors,
            null,
            ButtonComposables.addLessonContent,
            composer2,
            805306368 or (updatedChanged and 14) or (updatedChanged and 112),
            332
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
    // endRestartGroup returns null when nothing in the group can invalidate it. Otherwise the
    // block is registered so a later recomposition calls this button again with the same onClick
    // and modifier and the caller's original changed value.
    val endRestartGroup = composer2.endRestartGroup()
    if (endRestartGroup != null) {
        endRestartGroup.updateScope(AddButtonUpdateLambda(changed, 0, onClick, modifier))
    }
}

fun generateButton(
    buttonText: String,
    enabled: Boolean,
    action: GenerateWordsOrPhraseAction,
    composer: Composer,
    changed: Int
) {
    val composer2 = composer.startRestartGroup(1918672999)
    var primaryChanged = changed
    // There are three slots here: buttonText bits 1-3, enabled bits 4-6, action bits 7-9. The same
    // encoding applies at each slot's shift: 4, 32 or 256 for changed, and 2, 16 or 128 for
    // unchanged.
    if (changed and 0xE == 0) {
        primaryChanged =
            changed or if (composer2.changed(buttonText)) {
                4
            } else {
                2
            }
    }
    if (changed and 0x70 == 0) {
        primaryChanged =
            primaryChanged or if (composer2.changed(enabled)) {
                32
            } else {
                16
            }
    }
    val updatedChanged = if (changed and 0x380 == 0) {
        primaryChanged or if (composer2.changedInstance(action)) {
            256
        } else {
            128
        }
    } else {
        primaryChanged
    }
    // 146 = 2 + 16 + 128, which holds only when all three slots read unchanged and bit 0 is clear.
    if (updatedChanged and 0x2DB == 146 && composer2.skipping) {
        composer2.skipToGroupEnd()
    } else {
        if (isTraceInProgress()) {
            traceEventStart(1918672999, updatedChanged, -1, "GenerateButton (Buttons.kt:199)")
        }
        // Button receives the negation, so it accepts clicks only while enabled is false;
        // ButtonContentLambda below still gets enabled itself.
        val enabledState = !enabled
        val modifier = Modifier.fillMaxWidth()
        // The background comes from a color resource rather than white.
        val buttonColors = ButtonDefaults.`buttonColors-ro_MJ88`(
            colorResource(2131100450, composer2, 6),
            Color.Unspecified,
            Color.Unspecified,
            Color.Unspecified,
            composer2,
            ButtonDefaults.`$stable` shl 12,
            0xE
        )
        val roundedCornerShape = `RoundedCornerShape-0680j_4`(Dp.`constructor-impl`(10f))
        // Higher elevation than the other buttons: 4dp resting and 8dp pressed.
        val buttonElevation = ButtonDefaults.`elevation-R_JCAzs`(
            Dp.`constructor-impl`(4f),
            Dp.`constructor-impl`(8f),
            0f,
            0f,
            0f,
            composer2,
            ButtonDefaults.`$stable` shl 15 or 54,
            0x1C
        )
        // action is Button's onClick. Its bits sit at 7-9 here, so shr 6 and 14 moves them to
        // Button's first slot; for example, 256 (action changed) becomes 4. The content is a
        // composableLambda around ButtonContentLambda, built from the text, the flag and
        // updatedChanged.
        Button(
            action,
            modifier,
            enabledState,
            null,
            buttonElevation,
            roundedCornerShape,
            null,
            buttonColors,
            null,
            composableLambda(composer2, -1155740585, true, ButtonContentLambda(enabled, buttonText, updatedChanged)),
            composer2,
            (updatedChanged shr 6 and 14) or 805306416,
            328
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
    val endRestartGroup = composer2.endRestartGroup()
    if (endRestartGroup != null) {
        // The restart block keeps the caller's changed, not updatedChanged, so all three arguments
        // are compared again when it runs.
        endRestartGroup.updateScope(GenerateButtonUpdateLambda(buttonText, enabled, action, changed))
    }
}

fun iconWordDetailsButton(
    onClick: () -> Unit,
    modifier: Modifier,
    composer: Composer,
    changed: Int
) {
    val composer2 = composer.startRestartGroup(1461818475)
    val primaryChanged = if (changed and 0xE == 0) {
        changed or if (composer2.changedInstance(onClick)) {
            4
        } else {
            2
        }
    } else {
        changed
    }
    val updatedChanged = if (changed and 0x70 == 0) {
        primaryChanged or if (composer2.changed(modifier)) {
            32
        } else {
            16
        }
    } else {
        primaryChanged
    }
    if (updatedChanged and 0x5B == 18 && composer2.skipping) {
        composer2.skipToGroupEnd()
    } else {
        if (isTraceInProgress()) {
            traceEventStart(1461818475, updatedChanged, -1, "IconWordDetailsButton (Buttons.kt:172)")
        }
        val roundedCornerShape = `RoundedCornerShape-0680j_4`(Dp.`constructor-impl`(10f))
        val boolean = false
        val buttonColors = ButtonDefaults.`buttonColors-ro_MJ88`(
            Color.White, Color.Unspecified,
            Color.Unspecified,
            Color.Unspecified, composer2,
            ButtonDefaults.`$stable` shl 12 or 6,
            0xE
        )
        val buttonElevation = ButtonDefaults.`elevation-R_JCAzs`(
            Dp.`constructor-impl`(2f),
            Dp.`constructor-impl`(6f),
            0f,
            0f,
            0f,
            composer2,
            ButtonDefaults.`$stable` shl 15 or 54,
            0x1C
        )
        // This is the only button here that passes a contentPadding: 12dp on every side.
        Button(
            onClick,
            modifier,
            boolean,
            null,
            buttonElevation,
            roundedCornerShape,
            null,
            buttonColors,
            `PaddingValues-0680j_4`(Dp.`constructor-impl`(12f)),
            ButtonComposables.iconWordDetailsContent,
            composer2,
            905969664 or (updatedChanged and 14) or (updatedChanged and 112),
            76
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
    val endRestartGroup = composer2.endRestartGroup()
    if (endRestartGroup != null) {
        // This is the same restart class as in addLessonButton, constructed with 1 instead of 0.
        endRestartGroup.updateScope(AddButtonUpdateLambda(changed, 1, onClick, modifier))
    }
}

fun saveListButton(
    onClick: () -> Unit,
    composer: Composer,
    changed: Int
) {
    val composer2 = composer.startRestartGroup(-1859649722)
    // onClick is the only argument, so only bits 1-3 take part.
    val updatedChanged = if (changed and 0xE == 0) {
        changed or if (composer2.changedInstance(onClick)) {
            4
        } else {
            2
        }
    } else {
        changed
    }
    // This is the skip test written the other way round. The body runs unless onClick reads
    // unchanged (masked value 2) with bit 0 clear and the composer is skipping; in that case the
    // else branch skips.
    if (updatedChanged and 0xB != 2 || !composer2.skipping) {
        if (isTraceInProgress()) {
            traceEventStart(-1859649722, updatedChanged, -1, "SaveListButton (Buttons.kt:110)")
        }
        // The button spans the full available width, because a fraction of 1f is used.
        val modifier = Modifier.fillMaxWidth(1f)
        val buttonColors = ButtonDefaults.`buttonColors-ro_MJ88`(
            Color.White, Color.Unspecified,
            Color.Unspecified,
            Color.Unspecified, composer2,
            ButtonDefaults.`$stable` shl 12 or 6,
            0xE
        )
        val roundedCornerShape = `RoundedCornerShape-0680j_4`(Dp.`constructor-impl`(10f))
        val boolean = false
        val buttonElevation = ButtonDefaults.`elevation-R_JCAzs`(
            Dp.`constructor-impl`(2f),
            Dp.`constructor-impl`(6f),
            0f,
            0f,
            0f,
            composer2,
            ButtonDefaults.`$stable` shl 15 or 54,
            0x1C
        )
        Button(
            onClick,
            modifier,
            boolean,
            null,
            buttonElevation,
            roundedCornerShape,
            null,
            buttonColors,
            null,
            ButtonComposables.saveListContent,
            composer2,
            (updatedChanged and 14) or 805306416,
            332
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    } else {
        composer2.skipToGroupEnd()
    }
    val endRestartGroup = composer2.endRestartGroup()
    if (endRestartGroup != null) {
        endRestartGroup.updateScope(SaveButtonUpdateLambda(changed, 0, onClick))
    }
}

fun selectLevelButton(
    selectedLevel: String,
    onClick: () -> Unit,
    modifier: Modifier,
    composer: Composer,
    changed: Int
) {
    val composer2 = composer.startRestartGroup(-1244804507)
    var primaryChanged = changed
    if (changed and 0xE == 0) {
        primaryChanged =
            changed or if (composer2.changed(selectedLevel)) {
                4
            } else {
                2
            }
    }
    if (changed and 0x70 == 0) {
        primaryChanged =
            primaryChanged or if (composer2.changedInstance(onClick)) {
                32
            } else {
                16
            }
    }
    // modifier is the third argument here, so it occupies bits 7-9 (256 changed, 128 unchanged)
    // instead of bits 4-6 as in addLessonButton.
    val updatedChanged2 = if (changed and 0x380 == 0) {
        primaryChanged or if (composer2.changed(modifier)) {
            256
        } else {
            128
        }
    } else {
        primaryChanged
    }
    // The body is skipped only at 146 (2 + 16 + 128), meaning all three slots are unchanged with
    // bit 0 clear.
    if (updatedChanged2 and 0x2DB == 146 && composer2.skipping) {
        composer2.skipToGroupEnd()
    } else {
        if (isTraceInProgress()) {
            traceEventStart(-1244804507, updatedChanged2, -1, "SelectLevelButton (Buttons.kt:35)")
        }
        val buttonColors = ButtonDefaults.`buttonColors-ro_MJ88`(
            Color.White, Color.Unspecified,
            Color.Unspecified,
            Color.Unspecified, composer2,
            ButtonDefaults.`$stable` shl 12 or 6,
            0xE
        )
        val roundedCornerShape = `RoundedCornerShape-0680j_4`(Dp.`constructor-impl`(10f))
        val boolean = false
        val buttonElevation = ButtonDefaults.`elevation-R_JCAzs`(
            Dp.`constructor-impl`(2f),
            Dp.`constructor-impl`(6f),
            0f,
            0f,
            0f,
            composer2,
            ButtonDefaults.`$stable` shl 15 or 54,
            0x1C
        )
        // Both shifts by 3 realign the bits for Button: onClick moves from bits 4-6 to 1-3 (and
        // 14), and modifier moves from 7-9 to 4-6 (and 112). selectedLevel reaches the screen only
        // through SelectLevelButtonContent inside the composableLambda.
        Button(
            onClick,
            modifier,
            boolean,
            null,
            buttonElevation,
            roundedCornerShape,
            null,
            buttonColors,
            null,
            composableLambda(composer2, 162954837, true, SelectLevelButtonContent(selectedLevel)),
            composer2,
            updatedChanged2 shr 3 and 112 or 805306368 or (updatedChanged2 shr 3 and 14),
            332
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
    val endRestartGroup = composer2.endRestartGroup()
    if (endRestartGroup != null) {
        endRestartGroup.updateScope(ScreenContentLambda(selectedLevel, onClick, modifier, changed, 0))
    }
}

fun selectTopicButton(
    selectedTopic: String,
    onClick: () -> Unit,
    composer: Composer,
    changed: Int
) {
    val composer2 = composer.startRestartGroup(-1870148919)
    val updatedChanged = if (changed and 0xE == 0) {
        changed or if (composer2.changed(selectedTopic)) {
            4
        } else {
            2
        }
    } else {
        changed
    }
    val updatedChanged2 = if (changed and 0x70 == 0) {
        updatedChanged or if (composer2.changedInstance(onClick)) {
            32
        } else {
            16
        }
    } else {
        updatedChanged
    }
    // Skipping needs both selectedTopic and onClick to read unchanged (2 + 16 = 18) with bit 0
    // clear.
    if (updatedChanged2 and 0x5B == 18 && composer2.skipping) {
        composer2.skipToGroupEnd()
    } else {
        if (isTraceInProgress()) {
            traceEventStart(-1870148919, updatedChanged2, -1, "SelectTopicButton (Buttons.kt:77)")
        }
        // The width is fixed to the whole parent, since this function takes no modifier argument.
        val modifier = Modifier.fillMaxWidth(1f)
        val buttonColors = ButtonDefaults.`buttonColors-ro_MJ88`(
            Color.White, Color.Unspecified,
            Color.Unspecified,
            Color.Unspecified, composer2,
            ButtonDefaults.`$stable` shl 12 or 6,
            0xE
        )
        val roundedCornerShape = `RoundedCornerShape-0680j_4`(Dp.`constructor-impl`(10f))
        val boolean = false
        val buttonElevation = ButtonDefaults.`elevation-R_JCAzs`(
            Dp.`constructor-impl`(2f),
            Dp.`constructor-impl`(6f),
            0f,
            0f,
            0f,
            composer2,
            ButtonDefaults.`$stable` shl 15 or 54,
            0x1C
        )
        // shr 3 moves onClick from bits 4-6 to Button's bits 1-3. The topic text goes only into
        // SelectTopicButtonContent.
        Button(
            onClick,
            modifier,
            boolean,
            null,
            buttonElevation,
            roundedCornerShape,
            null,
            buttonColors,
            null,
            composableLambda(composer2, 1249372377, true, SelectTopicButtonContent(selectedTopic)),
            composer2,
            (updatedChanged2 shr 3 and 14) or 805306416,
            332
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
    val endRestartGroup = composer2.endRestartGroup()
    if (endRestartGroup != null) {
        endRestartGroup.updateScope(ContentWrapperLambda(selectedTopic, changed, onClick, 0))
    }
}
