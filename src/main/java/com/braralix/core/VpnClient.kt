/*
 * Defines the public VPN client API. A builder saves options, loads the native bridge library and
 * creates the implementation. Value types describe credentials, servers, protocols and connection
 * states. Callers bind a fragment with a state callback, connect through one of the suspend
 * overloads, and later disconnect, reconnect or unbind.
 */
package com.braralix.core

import android.content.Context
import android.content.Intent

import androidx.fragment.app.Fragment

import com.braralix.core.exceptions.FailureCheckVpnProfile
import com.braralix.core.exceptions.FailureVpnConnectionException
import com.braralix.core.exceptions.VpnInvalidProfileException
import com.braralix.core.imp.VpnClientImp
import com.braralix.core.repository.VpnRepository

import de.blinkt.openvpn.core.ConfigParser

import java.io.IOException

interface VpnClient {

    companion object {
        const val DEFAULT_CONNECTION_START_TIME = 0L
    }

    data class Builder(private val context: Context) {
        private var startActivityIntent: Intent? = null

        /**
         * Returns the same builder so calls can chain; if this is never called, build() passes a
         * null intent.
         */
        fun setStartActivityIntent(intent: Intent) = apply { startActivityIntent = intent }
        fun build(): VpnClient = VpnClientImp(context, startActivityIntent)
        /**
         * Saves the options first and only then loads the native library, so a failed load still
         * leaves the options stored.
         */
        fun init(options: VpnClientOptions = VpnClientOptions.Builder().build()) {
            VpnRepository(context).saveOptions(options)
            System.loadLibrary(LIB_ANDROID_BRIDGE)
        }

        companion object {
            private const val LIB_ANDROID_BRIDGE = "androidbridge"
        }
    }

    data class Profile(val userName: String, val password: String) {
        /**
         * Both fields must be non-empty; a string holding only spaces still passes.
         */
        fun isCorrect() = userName.isNotEmpty() && password.isNotEmpty()
    }

    data class Server(
        val name: String,
        val ip: String,
        val remoteId: String
    )

    enum class ConnectionType {
        IKEv2,
        OpenVPN
    }

    enum class VpnType(val id: String) {
        IKEV2("ikev2-eap");

        companion object {
            /**
             * Falls back to IKEV2 for an unknown id, so fetch("x") returns IKEV2 rather than null.
             */
            fun fetch(id: String) = values().firstOrNull { it.id == id } ?: IKEV2
        }
    }

    sealed class State {
        object CONNECTING : State()
        object DISCONNECTING : State()
        object PERMISSION_DENIED : State()
        object DISABLED : State()
        object AUTH_FAILED : State()
        /**
         * This is the only state that says which protocol connected.
         */
        data class CONNECTED(val type: ConnectionType) : State()
        data class IKEV2_FAILED(val reason: String) : State()
        data class DIAGNOSTIC(val detail: String) : State()
    }

    val connectionStartTime: Long

    fun bind(fragment: Fragment, server: Server, actionState: (value: State) -> Unit)
    fun unbind(fragment: Fragment)

    @Throws(VpnInvalidProfileException::class, FailureVpnConnectionException::class)
    suspend fun connect(
        profile: Profile,
        server: Server,
        type: VpnType
    )

    @Throws(
        VpnInvalidProfileException::class,
        FailureVpnConnectionException::class,
        FailureCheckVpnProfile::class,
        ConfigParser.ConfigParseError::class,
        IOException::class
    )
    /**
     * This overload takes raw config text, so parse and I/O errors are among its declared
     * exceptions. The credential and server arguments are all optional.
     */
    suspend fun connect(
        config: String,
        name: String? = null,
        pass: String? = null,
        ip: String? = null,
        serverName: String? = null
    )

    @Throws(VpnInvalidProfileException::class, FailureVpnConnectionException::class)
    suspend fun connect(
        server: Server,
        type: VpnType
    )

    @Throws(VpnInvalidProfileException::class, FailureVpnConnectionException::class)
    suspend fun connect(
        profile: Profile,
        type: VpnType
    )

    fun disconnect()
    fun reconnect()
}
