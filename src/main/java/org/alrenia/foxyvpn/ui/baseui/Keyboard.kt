package org.alrenia.foxyvpn.ui.baseui

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.ime
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalDensity

/**
 * True while the soft keyboard takes space at the bottom of the window.
 */
@Composable
fun keyboardAsState(): State<Boolean> {
    // Any nonzero bottom IME inset counts as visible. Reading it here recomposes this function
    // whenever the inset changes.
    val isImeVisible = WindowInsets.ime.getBottom(LocalDensity.current) > 0
    // Returns the same State object across recompositions; only its value updates.
    return rememberUpdatedState(isImeVisible)
}
