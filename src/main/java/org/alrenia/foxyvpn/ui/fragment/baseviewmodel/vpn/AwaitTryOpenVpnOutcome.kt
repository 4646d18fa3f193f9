/*
 * Suspends for the pending deferred's VPN client state and rethrows its exception if it failed.
 */
package org.alrenia.foxyvpn.ui.fragment.baseviewmodel.vpn

import com.braralix.core.VpnClient
import kotlinx.coroutines.CompletableDeferred

internal suspend fun awaitTryOpenVpnOutcome(
    pending: CompletableDeferred<VpnClient.State>,
): VpnClient.State = pending.await()
