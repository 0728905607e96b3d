/*
 * Shared top bars and white buttons. The two-argument AppTopBar passes straight through to
 * TopNavigationBar. The long overload lays out a title and goal caption, a back icon, and a menu
 * icon sharing a Box with DetailedMenu, forwarding every menu callback. The private WhiteButton
 * and ButtonLabel give the three public buttons one look: white fill, rounded corners and raised
 * elevation.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.ui.component.DetailedMenu
import com.melnolin.mesogjuhet.R

/**
 * Alias for a no-argument callback, interchangeable with () -> Unit.
 */
typealias ClickAction = () -> Unit

/**
 * Short form for screens with just a title and a back action; it adds nothing and hands both to
 * TopNavigationBar.
 */
@Composable
fun AppTopBar(title: String, onBack: () -> Unit) = TopNavigationBar(title, onBack)

@Composable
fun AppTopBar(
    title: String, chatGoal: String, isSubscriptionActive: Boolean, onBackClick: () -> Unit, onMenuClick: () -> Unit,
    showMenu: Boolean, onDismissMenu: () -> Unit, changeUserName: () -> Unit, changeUserGoal: () -> Unit,
    changeVoice: () -> Unit, adjustVolume: () -> Unit, adjustSpeechSpeed: () -> Unit,
    changeLessonLength: () -> Unit, howToUse: () -> Unit, reportContent: () -> Unit
) {
    TopAppBar(
        title = {
            Column {
                // Drops every leading non-letter, then trims, so a title like "12. Greetings"
                // shows as "Greetings"; a title with no letters at all becomes empty. Long titles
                // stay on one line with an ellipsis.
                Text(title.dropWhile { !it.isLetter() }.trim(), color = colorResource(R.color.black_lavender), maxLines = 1, overflow = TextOverflow.Ellipsis)
                Text(chatGoal, style = MaterialTheme.typography.caption, maxLines = 1)
            }
        },
        navigationIcon = { IconButton(onBackClick) { Image(painterResource(R.drawable.nav_back), "Back", Modifier.size(22.dp)) } },
        actions = {
            Box {
                // The menu button and DetailedMenu sit in one Box; this bar keeps no open or
                // closed state, so whether the menu shows comes only from the caller's showMenu,
                // which onMenuClick and onDismissMenu must update.
                IconButton(onMenuClick) { Image(painterResource(R.drawable.menu), "Menu", Modifier.size(40.dp)) }
                // Arguments are positional, so their order must match DetailedMenu's parameter
                // list, with isSubscriptionActive last.
                DetailedMenu(
                    showMenu, onDismissMenu, changeUserName, changeUserGoal, changeVoice, adjustVolume,
                    adjustSpeechSpeed, changeLessonLength, howToUse, reportContent, isSubscriptionActive
                )
            }
        },
        backgroundColor = MaterialTheme.colors.surface,
        elevation = 0.dp
    )
}

/**
 * Rounded 10 dp white button with 2 dp resting and 6 dp pressed elevation; padding defaults to
 * Material's content padding and only the icon button overrides it.
 */
@Composable
private fun WhiteButton(onClick: () -> Unit, modifier: Modifier, padding: PaddingValues = ButtonDefaults.ContentPadding, content: @Composable RowScope.() -> Unit) =
    Button(
        onClick, modifier, elevation = ButtonDefaults.elevation(2.dp, 6.dp), shape = RoundedCornerShape(10.dp),
        colors = ButtonDefaults.buttonColors(Color.White), contentPadding = padding, content = content
    )

/**
 * Bold 12 sp label in the black_lavender colour, kept to one line and ellipsized when too long.
 */
@Composable
private fun ButtonLabel(text: String) =
    Text(text, Modifier.padding(4.dp), colorResource(R.color.black_lavender), 12.sp, fontWeight = FontWeight.Bold, overflow = TextOverflow.Ellipsis, maxLines = 1)

/**
 * The level string is shown as given, with no formatting.
 */
@Composable
fun selectLevelButton(level: String, onClick: () -> Unit, modifier: Modifier = Modifier) =
    WhiteButton(onClick, modifier) { ButtonLabel(level) }

@Composable
fun addLessonButton(onClick: () -> Unit, modifier: Modifier = Modifier) =
    WhiteButton(onClick, modifier) { ButtonLabel(stringResource(R.string.add_lesson)) }

@Composable
fun iconWordDetailsButton(onClick: () -> Unit, modifier: Modifier = Modifier) =
    WhiteButton(onClick, modifier, PaddingValues(12.dp)) {
        // Padding is 12 dp instead of the default, and Color.Unspecified as tint leaves the
        // drawable's own colours untouched.
        Icon(painterResource(R.drawable.bookmark_icon), "Word Details", Modifier.size(40.dp), Color.Unspecified)
    }
