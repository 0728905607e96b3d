/*
 * Defines the preference keys for the stored countdown and two top app bars. DetailTopBar cleans
 * up a title and a goal for a two-line heading and wires a back icon, a favourite toggle, a share
 * button and a six-entry overflow menu to optional callbacks. The caller owns showMenu and must
 * change it from menuIcon and menuContent. TopNavigationBar is a plain title with a back arrow.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Share
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

// Preference keys for the persisted countdown state.
val RemainingTimeKey = intPreferencesKey("remaining_time")
val LastDateKey = stringPreferencesKey("last_date")

/**
 * Every callback is nullable and is called with ?.invoke, so a null callback leaves its button or
 * menu item clickable but inert.
 */
@Composable
fun DetailTopBar(
    title: String,
    userGoal: String,
    showMenu: Boolean,
    onEdit: ClickAction?,
    onShare: ClickAction?,
    isFavorite: Boolean,
    onExport: ClickAction?,
    onFavorite: ClickAction?,
    onSave: ClickAction?,
    onBackRequest: ClickAction?,
    onLoadRequest: ClickAction?,
    menuIcon: ClickAction?,
    menuContent: ClickAction?,
    onShareRequest: ClickAction?,
    onColorRequest: ClickAction?
) {
    // Drop any leading non-letter characters (symbols, emoji, digits) and surrounding whitespace.
    val cleanTitle = title.dropWhile { !it.isLetter() }.trim()
    // For example, "  42 Hello " loses the spaces and digits before H, giving "Hello"; text with
    // no letters becomes empty.
    val cleanGoal = userGoal.dropWhile { !it.isLetter() }.trim()
    // Only the title is shortened: a 30-letter title keeps 24 characters plus "...", 27 in all,
    // while the goal is shown whole.
    val shownTitle = if (cleanTitle.length > 24) cleanTitle.take(24) + "..." else cleanTitle

    TopAppBar(
        title = {
            Column {
                Text(shownTitle)
                Text(cleanGoal)
            }
        },
        navigationIcon = {
            IconButton(onClick = { onEdit?.invoke() }) {
                // This arrow calls onEdit; onBackRequest is reached only through the Close menu
                // item.
                Icon(Icons.Default.ArrowBack, contentDescription = null)
            }
        },
        actions = {
            IconButton(onClick = { onFavorite?.invoke() }) {
                Icon(
                    imageVector = if (isFavorite) Icons.Filled.Favorite else Icons.Filled.FavoriteBorder,
                    contentDescription = null
                )
            }
            IconButton(onClick = { onShare?.invoke() }) {
                Icon(Icons.Default.Share, contentDescription = null)
            }
            Box {
                // The menu opens only if the caller sets showMenu after this click, and it closes
                // through menuContent on dismissal.
                IconButton(onClick = { menuIcon?.invoke() }) {
                    Icon(Icons.Default.MoreVert, contentDescription = null)
                }
                DropdownMenu(expanded = showMenu, onDismissRequest = { menuContent?.invoke() }) {
                    DropdownMenuItem(onClick = { onExport?.invoke() }) { Text("Export") }
                    DropdownMenuItem(onClick = { onSave?.invoke() }) { Text("Save") }
                    DropdownMenuItem(onClick = { onLoadRequest?.invoke() }) { Text("Reload") }
                    DropdownMenuItem(onClick = { onShareRequest?.invoke() }) { Text("Share") }
                    DropdownMenuItem(onClick = { onColorRequest?.invoke() }) { Text("Color") }
                    DropdownMenuItem(onClick = { onBackRequest?.invoke() }) { Text("Close") }
                }
            }
        },
        backgroundColor = MaterialTheme.colors.surface,
        elevation = 0.dp
    )
}

/**
 * Here onBack is required and is passed straight to the button, unlike the optional callbacks
 * above.
 */
@Composable
fun TopNavigationBar(title: String, onBack: ClickAction) {
    TopAppBar(
        title = { Text(title) },
        navigationIcon = { IconButton(onBack) { Icon(Icons.Default.ArrowBack,"") }
        },
        actions = {},
        backgroundColor = MaterialTheme.colors.surface,
        elevation = 0.dp
    )
}
