/*
 * Turns an index-and-item key function into an index-only one by fetching the item from the list
 * first.
 */
package org.alrenia.foxyvpn.ui.fragment.servers

import org.alrenia.foxyvpn.ui.fragment.servers.model.VpnServerModel

private class ServerListItemKey(
    private val key: (index: Int, item: VpnServerModel) -> Any,
    private val items: List<VpnServerModel>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key.invoke(index, items[index])
    }
}
