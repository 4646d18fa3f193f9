/*
 * Exposes the typography that FoxyTheme provides, for use by composables.
 */
package org.alrenia.foxyvpn.ui.theme

import androidx.compose.runtime.Composable

object AppTheme {
    val typography: AppTypography
        @Composable
        get() = LocalAppTypography.current
}
