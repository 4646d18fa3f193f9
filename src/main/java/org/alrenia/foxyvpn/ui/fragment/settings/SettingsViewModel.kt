/*
 * Holds the settings screen state as observable flows: switch states, the chosen VPN provider, the
 * protocols the last connection server supports, a delete-account status and a disconnect signal.
 * getStateValues loads the stored switches and provider, and setChecked writes each switch change
 * back through the repository. The init block collects the last connection server to build the
 * protocol set that setVpnProvider checks against. A saved provider change raises disconnectVpn,
 * and a delete raises uiModel; each stays set until clearStateDisconnect or clearState resets it.
 */
package org.alrenia.foxyvpn.ui.fragment.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.braralix.core.VpnClient.ConnectionType

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

import org.alrenia.foxyvpn.data.repository.datastore.DataStoreRepoImpl
import org.alrenia.foxyvpn.data.repository.datastore.DataStoreRepository
import org.alrenia.foxyvpn.usecase.DeleteUserUseCase
import org.alrenia.foxyvpn.usecase.GetLastConnectionServerUseCase
import org.alrenia.foxyvpn.usecase.auth.LogOutUseCase

@HiltViewModel
class SettingsViewModel @Inject constructor(
    private val dataStoreRepository: DataStoreRepository,
    private val deleteUserUseCase: DeleteUserUseCase,
    private val logOutUseCase: LogOutUseCase,
    private val getLastConnectionServerUseCase: GetLastConnectionServerUseCase
)  : ViewModel(){

    /**
     * Becomes true only after a new provider has been saved, and stays true until
     * clearStateDisconnect runs.
     */
    private val _disconnectVpn = MutableStateFlow(false)
    val disconnectVpn: StateFlow<Boolean> = _disconnectVpn.asStateFlow()

    /**
     * Goes from None to Loading when a delete starts, and to ShowError only on an Error result;
     * any other result leaves it at Loading.
     */
    val uiModel  = MutableStateFlow<SettingsUiModel>(SettingsUiModel.None)
    val isShowServer = MutableStateFlow(false)
    val isShowIP = MutableStateFlow(false)
    val isShowCity = MutableStateFlow(false)
    /**
     * Starts as true until getStateValues replaces it with the stored value.
     */
    val isAutoReconnectOn = MutableStateFlow(true)
    val vpnProvider = MutableStateFlow("")
    /**
     * Empty until the first server emission, so until then setVpnProvider rejects every non-empty
     * provider.
     */
    val supportedProtocols = MutableStateFlow<Set<ConnectionType>>(emptySet())

    init {
        viewModelScope.launch {
            // The set is rebuilt on each emission, and a null server gives an empty set; for
            // example, openVpnProtocol true with ikev2Protocol false gives {OpenVPN}.
            getLastConnectionServerUseCase.invoke().collect { server ->
                val newSupportedProtocols = mutableSetOf<ConnectionType>()
                if (server?.openVpnProtocol == true) {
                    newSupportedProtocols.add(ConnectionType.OpenVPN)
                }
                if (server?.ikev2Protocol == true) {
                    newSupportedProtocols.add(ConnectionType.IKEv2)
                }

                supportedProtocols.value = newSupportedProtocols
            }
        }
    }

    /**
     * The flow changes at once, while the write runs later in its own coroutine.
     */
    fun setChecked(value: Boolean, option: SwitchOption) {
        when (option) {
            SwitchOption.ShowServer -> {
                isShowServer.value = value
                setSwitchStateDataStore(DataStoreRepoImpl.SHOW_SRVR_NAME, value)
            }
            SwitchOption.ShowIP -> {
                isShowIP.value = value
                setSwitchStateDataStore(DataStoreRepoImpl.SHOW_SRVR_IP, value)
            }
            SwitchOption.ShowCity -> {
                isShowCity.value = value
                setSwitchStateDataStore(DataStoreRepoImpl.SHOW_SRVR_CITY, value)
            }
            SwitchOption.AutoReconnect -> {
                isAutoReconnectOn.value = value
                setSwitchStateDataStore(DataStoreRepoImpl.AUTO_RECONNECT, value)
            }
        }
    }

    /**
     * The reads run one after another in a single coroutine, and each overwrites any value set
     * before it arrives; a null provider is stored in the flow as "".
     */
    fun getStateValues() {

        viewModelScope.launch {
            isAutoReconnectOn.value = dataStoreRepository.getSwitchState(DataStoreRepoImpl.AUTO_RECONNECT)
            isShowCity.value = dataStoreRepository.getSwitchState(DataStoreRepoImpl.SHOW_SRVR_CITY)
            isShowIP.value = dataStoreRepository.getSwitchState(DataStoreRepoImpl.SHOW_SRVR_IP)
            isShowServer.value = dataStoreRepository.getSwitchState(DataStoreRepoImpl.SHOW_SRVR_NAME)
            vpnProvider.value = dataStoreRepository.getVpnProvider(DataStoreRepoImpl.VPN_PROVIDER) ?: ""

        }
    }

    private fun setSwitchStateDataStore(key: String, value: Boolean) {
        viewModelScope.launch {
            dataStoreRepository.saveSwitchState(key, value)
        }
    }

    fun setVpnProvider(provider: String) {
        // Choosing the current provider again causes no write and no disconnect signal.
        if (provider == vpnProvider.value) return
        // A non-empty provider must be one of the protocols the last server supports
        if (provider.isNotEmpty()
            && supportedProtocols.value.none { it.name == provider }) return

        // The provider is saved first, and only then are the flow updated and the disconnect
        // raised.
        viewModelScope.launch {
            dataStoreRepository.setVpnProvider(DataStoreRepoImpl.VPN_PROVIDER, provider)
            vpnProvider.value = provider
            _disconnectVpn.value = true
        }
    }

    fun logOut() {
        viewModelScope.launch {
            logOutUseCase()
        }
    }

    fun deleteUser() {
        viewModelScope.launch {
            uiModel.value = SettingsUiModel.Loading
            val result = deleteUserUseCase.invoke()
            if (result is DeleteUserUseCase.DeleteUserResult.Error) {
                uiModel.value = SettingsUiModel.ShowError
            }
        }
    }

    /**
     * Returns the UI model to None so a shown error or loading state is not handled twice.
     */
    fun clearState() {
        uiModel.value = SettingsUiModel.None
    }

    fun clearStateDisconnect() {
        _disconnectVpn.value = false
    }
}
