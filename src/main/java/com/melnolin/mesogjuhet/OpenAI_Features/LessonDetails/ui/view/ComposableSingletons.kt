/*
 * Provides three prebuilt composable text labels for a lesson details screen: a bold clear-chat
 * label, a bold red-orange API-key label and a green no-key-needed label. Each one is built once
 * as a keyed lambda instance, so the same object is reused wherever it is referenced. Every body
 * runs in the same order: first try to skip, otherwise open a trace section when tracing is
 * active, emit the Text, then close the trace section.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.ui.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.melnolin.mesogjuhet.R

internal object ComposableSingletons {

    object LessonDetailsScreenKt {

        /**
         * Unlike the other two, this lambda receives a RowScope, so it fits a row-content slot;
         * the body never uses the scope.
         */
        internal val lambda_1 = composableLambdaInstance(
            -343633146,
            false
        ) { rowScope: RowScope, composer: Composer, i: Int ->
            // Skip recomposition when nothing relevant has changed
            if ((i and 81) == 16 && composer.skipping) {
                // Skipping needs both conditions: with i = 16, (16 and 81) is 16, so the group is
                // skipped if the composer is skipping; with i = 17, (17 and 81) is 17, so the
                // label is emitted again.
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    // The fixed key matches the one given to composableLambdaInstance, tying the
                    // trace section to this lambda.
                    traceEventStart(
                        -343633146,
                        i,
                        -1,
                        "com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.ui.view.ComposableSingletons\$LessonDetailsScreenKt.lambda-1.<anonymous> (LessonDetailsScreen.kt:348)"
                    )
                }
                Text(
                    stringResource(R.string.clear_chat),
                    fontWeight = FontWeight.Bold
                )
                // Checked again so the end event is only recorded while tracing is active.
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }

        internal val lambda_2 = composableLambdaInstance(
            -258555437,
            false
        ) { composer: Composer, i: Int ->
            // Skip recomposition when nothing relevant has changed
            if ((i and 11) == 2 && composer.skipping) {
                // With i = 2, (2 and 11) is 2 and the group may skip; with i = 3 the result is 3,
                // so the label is redrawn.
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -258555437,
                        i,
                        -1,
                        "com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.ui.view.ComposableSingletons\$LessonDetailsScreenKt.lambda-2.<anonymous> (LessonDetailsScreen.kt:327)"
                    )
                }
                // Color and string are read from resources during composition, so they follow the
                // current configuration.
                Text(
                    stringResource(R.string.chat_api_key),
                    color = colorResource(R.color.red_orange),
                    fontWeight = FontWeight.Bold
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }

        internal val lambda_3 = composableLambdaInstance(
            -2070122638,
            false
        ) { composer: Composer, i: Int ->
            // Skip recomposition when nothing relevant has changed
            if ((i and 11) == 2 && composer.skipping) {
                // Same skip rule as lambda_2, with mask 11 and expected value 2.
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -2070122638,
                        i,
                        -1,
                        "com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.ui.view.ComposableSingletons\$LessonDetailsScreenKt.lambda-3.<anonymous> (LessonDetailsScreen.kt:332)"
                    )
                }
                // Unlike the other labels, this one keeps the default font weight.
                Text(
                    stringResource(R.string.no_key_needed),
                    color = colorResource(R.color.green_main)
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }
    }
}
