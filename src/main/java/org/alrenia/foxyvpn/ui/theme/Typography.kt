/*
 * Builds the Lato font family from bundled resources and the static composition local that carries
 * AppTypography. It also defines the 14 sp bold and regular styles that FoxyTheme provides, and a
 * default Material typography.
 */
package org.alrenia.foxyvpn.ui.theme

import androidx.compose.material3.Typography
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import org.alrenia.foxyvpn.R

/**
 * Compose picks the bold or regular file by matching a style's FontWeight against these two
 * entries.
 */
val fontFamilyLato = FontFamily(
    Font(R.font.lato_bold, FontWeight.W700),
    Font(R.font.lato_regular, FontWeight.W400),
)

val LocalAppTypography = staticCompositionLocalOf<AppTypography> {
    // There is no default value, so reading AppTheme.typography outside FoxyTheme throws
    // IllegalStateException.
    error("No colors provided")
}

val appTypography = AppTypography(
    latoBold = TextStyle(
        fontSize = 14.sp,
        fontWeight = FontWeight.W700,
        fontFamily = fontFamilyLato,
    ),
    latoRegular = TextStyle(
        fontSize = 14.sp,
        fontWeight = FontWeight.W400,
        fontFamily = fontFamilyLato,
    ),
)

/**
 * Material components keep their stock text styles rather than Lato.
 */
val themeTypography = Typography()
