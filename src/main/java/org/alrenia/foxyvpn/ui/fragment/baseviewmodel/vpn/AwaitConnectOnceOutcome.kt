/*
 * Suspends until the given deferred completes, then returns the VPN client state it carries.
 */
package org.alrenia.foxyvpn.ui.fragment.baseviewmodel.vpn

import com.braralix.core.VpnClient
import kotlinx.coroutines.CompletableDeferred

internal suspend fun awaitConnectOnceOutcome(
    result: CompletableDeferred<VpnClient.State>,
): VpnClient.State = result.await()
