/*
 * Draws one selectable row for a learning goal: the goal's localized label fills the width and,
 * when selected, turns bold and green with a checkmark at the end. The row holds no selection
 * state of its own, so the caller decides which goal is selected and recomposes the row with the
 * new flag after onClick.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.melnolin.mesogjuhet.Model.LearningGoal
import com.melnolin.mesogjuhet.R

@Composable
fun GoalRow(goal: LearningGoal, isSelected: Boolean, onClick: () -> Unit){


    val label = stringResource(goal.labelRes)


    // Modifier order matters here: the 4dp vertical padding sits outside clickable, so it works as
    // spacing that ignores taps, while the inner 8dp padding lies inside the touch area.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 4.dp)
            .clickable { onClick.invoke() }
            .background(Color.Transparent)
            .padding(8.dp),
        contentAlignment = Alignment.TopStart
    )
    {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Text that takes up all available space
            Text(
                text = label,
                modifier = Modifier.weight(1f), // This tells it to expand
                color = if (isSelected) colorResource(R.color.spotify_green) else Color.Gray,
                fontSize = 16.sp,
                fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal
            )

            // The checkmark
            if (isSelected) {
                // Shown only for the selected row, and the weighted label keeps this checkmark
                // pinned to the end of the row.
                Icon(
                    painter = painterResource(id = R.drawable.ic_checkmark),
                    contentDescription = "Selected",
                    tint = colorResource(R.color.spotify_green)
                )
            }
        }
    }
}
