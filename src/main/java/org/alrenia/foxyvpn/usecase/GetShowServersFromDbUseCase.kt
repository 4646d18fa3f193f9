/*
 * Exposes the repository's stream of stored servers as a stream of VpnServerModel lists,
 * converting entries with toModel and the application context.
 */
package org.alrenia.foxyvpn.usecase

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import org.alrenia.foxyvpn.base.extensions.toModel
import org.alrenia.foxyvpn.data.repository.ApiRepository
import org.alrenia.foxyvpn.ui.fragment.servers.model.VpnServerModel

/**
 * UseCase to get flow of VpnServerModel to show in screen
 */
class GetShowServersFromDbUseCase @Inject constructor(
    private val apiRepository: ApiRepository,
    @ApplicationContext val context: Context
) {
    /**
     * Each list the repository emits is converted entry by entry, so an empty list maps to an
     * empty list.
     */
    fun invoke(): Flow<List<VpnServerModel>> =
        apiRepository.getFlowServers()
            .map { list ->
                list.map { it.toModel(context) }
            }
}
