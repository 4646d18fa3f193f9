/*
 * Holds the state behind the server list screen: a LiveData of servers fed from a database flow, a
 * LiveData of display-switch settings, and a StateFlow that marks a refresh in progress.
 * loadServerFromDb starts the collectors and keeps their jobs, and clearResource cancels them, so
 * the two are meant to be used as a pair. The settings are read once for each getCurrentSettings
 * call and are not observed for later changes.
 */
package org.alrenia.foxyvpn.ui.fragment.servers

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.alrenia.foxyvpn.data.repository.datastore.DataStoreRepoImpl
import org.alrenia.foxyvpn.data.repository.datastore.DataStoreRepository
import org.alrenia.foxyvpn.ui.fragment.servers.model.EnabledSwitchModel
import org.alrenia.foxyvpn.ui.fragment.servers.model.UiState
import org.alrenia.foxyvpn.ui.fragment.servers.model.VpnServerModel
import org.alrenia.foxyvpn.usecase.GetLastConnectionServerUseCase
import org.alrenia.foxyvpn.usecase.GetShowServersFromDbUseCase
import org.alrenia.foxyvpn.usecase.LoginOrUpdateServersUseCase
import org.alrenia.foxyvpn.usecase.RefreshServerUseCase
import org.alrenia.foxyvpn.usecase.SetSelectedServerUseCase

class ServersViewModel @Inject constructor(
    private val dataStoreRepository: DataStoreRepository,
    private val loginOrUpdateServersUseCase: LoginOrUpdateServersUseCase,
    private val getShowServersFromDbUseCase: GetShowServersFromDbUseCase,
    private val getLastConnectionServerUseCase: GetLastConnectionServerUseCase,
    private val setSelectedServerUseCase: SetSelectedServerUseCase,
    private val refreshServerUseCase: RefreshServerUseCase
) : ViewModel() {

    /**
     * Each loadServerFromDb call overwrites these handles, so clearResource can reach only the
     * most recent jobs.
     */
    private var flowServerJob: Job? = null
    private var selectedServerJob: Job? = null
    private val _uiState = MutableStateFlow<UiState>(UiState.None)
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    /**
     * Internal rather than private, so other code in the same module can also set the list.
     */
    internal val _serversItem = MutableLiveData<List<VpnServerModel>>()
    val serversItem: LiveData<List<VpnServerModel>> get() = _serversItem

    private val _settings = MutableLiveData<EnabledSwitchModel>()
    val settings: LiveData<EnabledSwitchModel> get() = _settings
    /**
     * Obtained once, when the ViewModel is constructed, and not affected by loadServerFromDb or
     * clearResource.
     */
    val lastConnectionServer = getLastConnectionServerUseCase.getLiveDataServers()

    fun loadServerFromDb() {
        flowServerJob = viewModelScope.launch {
            // collectLatest drops work on an older list when a newer one arrives, and setting
            // value directly relies on viewModelScope running on the main thread.
            getShowServersFromDbUseCase.invoke().collectLatest { servers ->
                _serversItem.value = servers
            }
        }

        selectedServerJob = viewModelScope.launch {
        }
    }

    fun getCurrentSettings() {
        viewModelScope.launch {
            // The three switch reads run one after another, and the name switch is read last even
            // though it is passed as the first argument.
            val showCity = dataStoreRepository.getSwitchState(DataStoreRepoImpl.SHOW_SRVR_CITY)
            val showIp = dataStoreRepository.getSwitchState(DataStoreRepoImpl.SHOW_SRVR_IP)
            // The model is published only after all three reads finish, so observers get one
            // complete value.
            _settings.value = EnabledSwitchModel(
                dataStoreRepository.getSwitchState(DataStoreRepoImpl.SHOW_SRVR_NAME),
                showCity,
                showIp
            )
        }
    }

    /**
     * Refresh and settings coroutines are not tracked here and end only when viewModelScope is
     * cleared.
     */
    fun clearResource() {
        flowServerJob?.cancel()
        selectedServerJob?.cancel()
    }

    fun refreshServers() {
        viewModelScope.launch {
            _uiState.value = UiState.Loading
            refreshServerUseCase.invoke()
            // None is set only after refreshServerUseCase returns normally, so uiState stays
            // Loading for the whole suspended refresh.
            _uiState.value = UiState.None
        }
    }
}
