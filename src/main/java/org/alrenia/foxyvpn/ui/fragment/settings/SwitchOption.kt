/*
 * Lists the settings switches that SettingsViewModel.setChecked maps to stored keys.
 */
package org.alrenia.foxyvpn.ui.fragment.settings

sealed class SwitchOption {
    object ShowServer : SwitchOption()
    object ShowIP : SwitchOption()
    object ShowCity : SwitchOption()
    object AutoReconnect : SwitchOption()
}
