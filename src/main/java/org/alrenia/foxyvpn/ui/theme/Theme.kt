/*
 * Wraps app content in a theme that turns off overscroll effects and supplies the custom Lato
 * styles. It then applies MaterialTheme with default typography.
 */
package org.alrenia.foxyvpn.ui.theme

import androidx.compose.foundation.LocalOverscrollFactory
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider

@Composable
fun FoxyTheme(
  content: @Composable () -> Unit
) {
  // Providing null as the overscroll factory removes the overscroll effect from scrollable content
  // inside this theme.
  CompositionLocalProvider(
      LocalOverscrollFactory provides null,
      LocalAppTypography provides appTypography,
  ) {
    MaterialTheme(
        typography = themeTypography,
        content = content
    )
  }
}
