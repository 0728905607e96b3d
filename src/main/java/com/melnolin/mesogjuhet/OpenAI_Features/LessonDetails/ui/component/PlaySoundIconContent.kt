/*
 * Draws a small purple speaker icon, packaged as a singleton object that implements the composable
 * function type. It can be passed wherever a () -> Unit composable slot is expected.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.ui.component

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.melnolin.mesogjuhet.R

internal object PlaySoundIconContent : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // 6dp padding on each side of a 15dp icon gives a 27dp square in total.
        Icon(
            painter = painterResource(id = R.drawable.ic_speaker),
            contentDescription = "Play Audio",
            modifier = Modifier
                .padding(6.dp)
                .size(15.dp),
            tint = colorResource(R.color.back_purple)
        )
    }
}
