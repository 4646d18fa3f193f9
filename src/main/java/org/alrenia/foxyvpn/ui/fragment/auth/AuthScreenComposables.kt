/*
 * Reusable composable content for the auth screen: a logo image and an OK label. Each is typed
 * with a receiver scope, so it can be passed straight into a slot that expects that scope.
 */
package org.alrenia.foxyvpn.ui.fragment.auth

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import org.alrenia.foxyvpn.R

internal object AuthScreenComposables {

    /**
     * The AnimatedVisibilityScope receiver matches the content slot of AnimatedVisibility.
     */
    val logoImage: @Composable AnimatedVisibilityScope.() -> Unit = {
        Image(
            painter = painterResource(R.drawable.ic_logo_with_text),
            contentDescription = stringResource(R.string.description_logo),
        )
    }

    val okButtonText: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.text_ok))
    }
}
