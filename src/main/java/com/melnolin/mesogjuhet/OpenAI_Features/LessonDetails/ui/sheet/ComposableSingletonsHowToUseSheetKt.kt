/*
 * Holds two fixed composable lambdas that lay out a help sheet explaining a microphone check and
 * the actions of a menu. The second lambda draws a centered help icon and heading, then two
 * sections split by dividers. Each section has a title row with a small picture, followed by a
 * stack of body texts. The microphone section's picture is the first lambda, drawn inside a
 * Surface. All wording comes from string resources, so text changes belong in resources rather
 * than here.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.ui.sheet

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.melnolin.mesogjuhet.R

/**
 * Both lambdas are vals of an object, so each is created once and the same instance is returned on
 * every read.
 */
internal object ComposableSingletonsHowToUseSheetKt {
    /** Lambda #1 used for content of component [Surface] */
    internal val `lambda-1`: @Composable () -> Unit = {
        Image(
            painter = painterResource(R.drawable.my_microphone_test),
            contentDescription = "Microphone Test",
            modifier = Modifier
                .size(25.dp)
                .padding(horizontal = 1.dp)
        )
    }

    /** Lambda #2 used as content of the ModalBottomSheet */
    internal val `lambda-2`: @Composable ColumnScope.() -> Unit = {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, end = 16.dp, bottom = 50.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // This align comes from the inner Column's scope and centers the icon even though that
            // Column aligns children to Start; tint recolors the drawable with the primaryBlue
            // color resource.
            Icon(
                painter = painterResource(R.drawable.my_help),
                contentDescription = "Help Icon",
                modifier = Modifier
                    .size(30.dp)
                    .`align`(Alignment.CenterHorizontally),
                tint = colorResource(R.color.primaryBlue)
            )
            // Centered the same way as the icon; the 20dp horizontal padding narrows the width the
            // heading can wrap in.
            Text(
                text = stringResource(R.string.how_does_it_work),
                modifier = Modifier
                    .padding(horizontal = 20.dp, vertical = 10.dp)
                    .`align`(Alignment.CenterHorizontally),
                style = MaterialTheme.typography.bodyMedium
            )
            // Divider comes from the Material library rather than Material3, so its default color
            // reads from that library's theme, not the Material3 colorScheme used elsewhere here.
            Divider()
            // This section's 16dp horizontal padding adds to the outer column's 16dp, so its
            // content starts 32dp from the edge, and the body texts add another 10dp.
            Column(
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 10.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // CenterVertically lines the title text up with the middle of the 30dp badge
                // beside it.
                Row(
                    modifier = Modifier.padding(bottom = 10.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // titleSmall sets the section heading apart from the bodySmall lines below it.
                    Text(
                        text = stringResource(R.string.checking_microphone),
                        style = MaterialTheme.typography.titleSmall
                    )
                    // Size is applied before padding, so the 10dp start padding falls inside the
                    // 30dp box, leaving 20dp of width for the content, narrower than the 25dp
                    // image in the first lambda.
                    Surface(
                        modifier = Modifier
                            .size(30.dp)
                            .padding(start = 10.dp),
                        shape = RoundedCornerShape(5.dp),
                        color = MaterialTheme.colorScheme.surface,
                        shadowElevation = 1.dp,
                        content = ComposableSingletonsHowToUseSheetKt.`lambda-1`
                    )
                }
                // The instructions and the tip are separate Text calls, each indented 10dp and
                // stacked in this order.
                Text(
                    text = stringResource(R.string.how_to_check_microphone),
                    modifier = Modifier.padding(horizontal = 10.dp),
                    style = MaterialTheme.typography.bodySmall
                )
                Text(
                    text = stringResource(R.string.microphone_tip),
                    modifier = Modifier.padding(horizontal = 10.dp),
                    style = MaterialTheme.typography.bodySmall
                )
            }
            // Separates the microphone section from the menu section.
            Divider()
            // Uses the same padding and alignment as the microphone section, so both blocks line
            // up.
            Column(
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 10.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Mirrors the microphone title row but uses a plain Image instead of a Surface
                // badge.
                Row(
                    modifier = Modifier.padding(bottom = 10.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(R.string.how_menu_works),
                        style = MaterialTheme.typography.titleSmall
                    )
                    // As with the badge, padding follows size: 10dp of the 35dp width goes to
                    // padding, so the drawable gets 25dp.
                    Image(
                        painter = painterResource(R.drawable.my_menu_bar),
                        contentDescription = "Menu Overview",
                        modifier = Modifier
                            .size(35.dp)
                            .padding(start = 10.dp)
                    )
                }
                // Six body lines follow, one per menu action, shown on screen in this order.
                Text(
                    text = stringResource(R.string.access_menu),
                    modifier = Modifier.padding(horizontal = 10.dp),
                    style = MaterialTheme.typography.bodySmall
                )
                Text(
                    text = stringResource(R.string.switch_categories),
                    modifier = Modifier.padding(horizontal = 10.dp),
                    style = MaterialTheme.typography.bodySmall
                )
                Text(
                    text = stringResource(R.string.change_theme),
                    modifier = Modifier.padding(horizontal = 10.dp),
                    style = MaterialTheme.typography.bodySmall
                )
                Text(
                    text = stringResource(R.string.cycle_languages),
                    modifier = Modifier.padding(horizontal = 10.dp),
                    style = MaterialTheme.typography.bodySmall
                )
                Text(
                    text = stringResource(R.string.check_achievements),
                    modifier = Modifier.padding(horizontal = 10.dp),
                    style = MaterialTheme.typography.bodySmall
                )
                // Last item in the sheet; the outer column's 50dp bottom padding comes after it.
                Text(
                    text = stringResource(R.string.manage_settings),
                    modifier = Modifier.padding(horizontal = 10.dp),
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
    }
}
