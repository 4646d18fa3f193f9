/*
 * Renders one lazy-list row per index by looking up that server's model and drawing ServerItem
 * with the shared clickability flag and display settings.
 */
package org.alrenia.foxyvpn.ui.fragment.servers

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import org.alrenia.foxyvpn.ui.fragment.servers.model.EnabledSwitchModel
import org.alrenia.foxyvpn.ui.fragment.servers.model.VpnServerModel

private class ServerListItemContent(
    private val items: List<VpnServerModel>,
    private val isClickable: Boolean,
    private val onItemClicked: (VpnServerModel) -> Unit,
    private val currentSettings: EnabledSwitchModel
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // The index must be within the bounds of items, and the scope argument is not used.
        val item = items[index]
        ServerItem(
            model = item,
            isClickable = isClickable,
            onItemClicked = { onItemClicked(item) },
            currentSettings = currentSettings
        )
    }
}
