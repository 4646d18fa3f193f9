/*
 * Supplies the selected or last-connected VPN server as a VpnServerModel, converting database rows
 * with toModel and the application context. It offers the same data three ways: a Flow, a one-shot
 * suspend lookup and LiveData.
 */
package org.alrenia.foxyvpn.usecase

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import org.alrenia.foxyvpn.base.extensions.toModel
import org.alrenia.foxyvpn.data.db.model.ServersDb
import org.alrenia.foxyvpn.data.repository.ApiRepository
import org.alrenia.foxyvpn.ui.fragment.servers.model.VpnServerModel

class GetLastConnectionServerUseCase @Inject constructor(
	private val apiRepository: ApiRepository,
	@ApplicationContext internal val context: Context
) {
	suspend operator fun invoke(): Flow<VpnServerModel?> {
		return apiRepository.getFlowSelectedOpenVpnServer().map { server: ServersDb? ->
			server?.toModel(context)
		}
	}

	suspend fun oneServer(): VpnServerModel? {
		// With no last connection, a random server is used instead. The result is null only when
		// both lookups return null.
		val server = apiRepository.getLastConnectionServer() ?: apiRepository.getFirstVpnRandom()
		return server?.toModel(context)
	}

	fun getLiveDataServers(): LiveData<VpnServerModel?> {
		// Each emitted row is wrapped in a new MutableLiveData, and a null row yields a null
		// model.
		return apiRepository.getLiveDataSelectedOpenVpnServer().switchMap {
			MutableLiveData(it?.toModel(context))
		}
	}
}
