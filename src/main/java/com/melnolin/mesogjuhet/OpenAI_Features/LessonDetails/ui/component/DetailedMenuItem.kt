/*
 * Draws one row of a Material dropdown menu with a text label on the left and a small icon on the
 * right. Tapping anywhere in the row calls the caller's onClick.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.ui.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

@Composable
fun DetailedMenuItem(
    title: String,
    icon: Int,
    onClick: () -> Unit
) {
    // Top and bottom padding are zero, so the row adds no space above or below its content; only
    // the 16 dp side insets remain.
    DropdownMenuItem(
        onClick = onClick,
        contentPadding = PaddingValues(start = 16.dp, end = 16.dp, top = 0.dp, bottom = 0.dp),
        content = {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(text = title, style = MaterialTheme.typography.body2)
                // SpaceBetween pushes the label and icon to opposite ends, and this spacer keeps
                // at least 16 dp between them when the title is long.
                Spacer(modifier = Modifier.width(16.dp))
                // icon must be a drawable resource id for painterResource. contentDescription is
                // null, so accessibility services read only the title.
                Icon(
                    painter = painterResource(icon),
                    contentDescription = null,
                    modifier = Modifier.size(20.dp)
                )
            }
        },
    )
}
