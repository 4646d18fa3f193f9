/*
 * Holds the bold and regular Lato text styles, read through AppTheme.typography.
 */
package org.alrenia.foxyvpn.ui.theme

import androidx.compose.ui.text.TextStyle

data class AppTypography(
    val latoBold: TextStyle,
    val latoRegular: TextStyle
)
