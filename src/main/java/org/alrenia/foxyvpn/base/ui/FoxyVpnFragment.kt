package org.alrenia.foxyvpn.base.ui

import androidx.lifecycle.ViewModel

/**
 * Compose fragment bound to one view model; the type parameters name its screen's UI model,
 * events, actions and effects.
 */
abstract class FoxyVpnFragment<UiModel, Event, Action, Effect, VM : ViewModel> : FoxyFragment() {
    /**
     * Subclasses supply the instance; this class itself uses none of its type parameters.
     */
    abstract val viewModel: VM
}
