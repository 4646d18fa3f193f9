package org.alrenia.foxyvpn.ui.fragment.servers

import org.alrenia.foxyvpn.ui.fragment.servers.model.VpnServerModel

private class ServerListContentType(
    private val items: List<VpnServerModel>
) : (Int) -> Any? {
    // No content type is assigned; the item is only looked up.
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
