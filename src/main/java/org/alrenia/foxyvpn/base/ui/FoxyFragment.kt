package org.alrenia.foxyvpn.base.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import org.alrenia.foxyvpn.ui.theme.FoxyTheme

/**
 * Fragment whose view is the Compose screen from setComposeScreen, built anew with each view.
 */
abstract class FoxyFragment : Fragment() {

    /**
     * Runs once per fragment instance, before its first view is created.
     */
    abstract fun onFirstInitialize()

    /**
     * The returned lambda is taken once per onCreateView and wrapped in the theme.
     */
    abstract fun setComposeScreen(): @Composable () -> Unit?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onFirstInitialize()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // This is called on every view creation, so returning from the back stack builds a fresh
        // screen.
        val screen = setComposeScreen()
        return ComposeView(requireContext()).apply {
            // The composition is disposed when the fragment's view lifecycle is destroyed, which
            // matches onDestroyView rather than detachment from the window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent { FoxyTheme { screen() } }
        }
    }
}
