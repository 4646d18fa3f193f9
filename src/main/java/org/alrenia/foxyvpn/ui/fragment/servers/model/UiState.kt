/*
 * Sealed screen state with two single-object cases, None and Loading.
 */
package org.alrenia.foxyvpn.ui.fragment.servers.model

sealed class UiState {
    object None : UiState()
    object Loading : UiState()
}
