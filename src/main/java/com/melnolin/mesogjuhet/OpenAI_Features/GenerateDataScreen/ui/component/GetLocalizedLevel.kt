/*
 * Maps a level key to its localized display name, in two forms that match the same four
 * UserLevelPath raw values and fall back to the unknown string for any other key.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.GenerateDataScreen.ui.component

import android.content.Context

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.melnolin.mesogjuhet.Model.UserLevelPath
import com.melnolin.mesogjuhet.R

/**
 * Composable form: reads strings through the current composition's resources, so it can only be
 * called from composable code.
 */
@Composable
fun getLocalizedLevel(levelKey: String): String{
    return when (levelKey) {
        UserLevelPath.BEGINNER.rawValue -> stringResource(R.string.beginner)
        UserLevelPath.ELEMENTARY.rawValue -> stringResource(R.string.elementary)
        UserLevelPath.INTERMEDIATE.rawValue -> stringResource(R.string.intermediate)
        UserLevelPath.ADVANCED.rawValue -> stringResource(R.string.advanced)
        else -> stringResource(R.string.unknown)
    }
}

/**
 * Non-composable form for code outside composition, reading the same strings from the given
 * Context; both branch lists must stay in step when a level is added.
 */
fun getLocalizedLevel(context: Context, levelKey: String): String {
    return when (levelKey) {
        UserLevelPath.BEGINNER.rawValue -> context.getString(R.string.beginner)
        UserLevelPath.ELEMENTARY.rawValue -> context.getString(R.string.elementary)
        UserLevelPath.INTERMEDIATE.rawValue -> context.getString(R.string.intermediate)
        UserLevelPath.ADVANCED.rawValue -> context.getString(R.string.advanced)
        else -> context.getString(R.string.unknown)
    }
}
