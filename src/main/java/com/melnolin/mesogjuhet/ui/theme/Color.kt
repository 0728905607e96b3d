/*
 * Declares a single top-level Compose Color constant named primaryLight.
 */
package com.melnolin.mesogjuhet.ui.theme

import androidx.compose.ui.graphics.Color

val primaryLight = Color(0xFF415F91)
