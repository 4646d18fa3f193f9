package org.alrenia.foxyvpn.ui.fragment.settings

/**
 * Loading while the account is being deleted; ShowError when the deletion failed.
 */
sealed class SettingsUiModel {
    /**
     * None is the resting state. The screen draws its loading dialog only for Loading.
     */
    object None : SettingsUiModel()
    object Loading : SettingsUiModel()
    object ShowError : SettingsUiModel()
}

/**
 * The settings screen talks to SettingsViewModel directly, so it has no events, actions or
 * effects of its own.
 */
sealed class SettingsEvent

sealed class SettingsAction

sealed class SettingsEffect
