/*
 * Holds one argument-free composable lambda that draws the idea drawable as a small icon, so it
 * can be passed wherever a composable slot is expected.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.ui.component

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.melnolin.mesogjuhet.R

internal object IdeaIconContent : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Color.Unspecified keeps the drawable's own colours rather than tinting them. The 6 dp
        // padding around the 15 dp icon makes the whole element 27 dp across.
        Icon(
            painter = painterResource(id = R.drawable.ic_idea),
            contentDescription = "Get Idea",
            modifier = Modifier
                .padding(6.dp)
                .size(15.dp),
            tint = Color.Unspecified
        )
    }
}
