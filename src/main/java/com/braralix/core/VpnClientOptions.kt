/*
 * Gathers three groups of optional resource ids (colors, icons, messages) into one options object
 * for the engine. The constructor is private, so every instance comes from Builder. Builder starts
 * each group at its all-null default and lets a caller swap in whole groups before build. Any
 * group that is never set stays all null, so every resource in it keeps the library's own.
 */
package com.braralix.core

/**
 * Resource ids the engine's notification and state texts use; a null id leaves the library's own
 * resource in place.
 */
class VpnClientOptions private constructor(
    val colors: Colors,
    val icons: Icons,
    val messages: Messages
) {

    data class Colors(
        val connected: Int? = null,
        val connecting: Int? = null,
        val error: Int? = null
    )

    data class Icons(
        val notificationConnected: Int? = null,
        val notificationConnecting: Int? = null,
        val notificationDisconnect: Int? = null,
        val notificationWarning: Int? = null
    )

    /**
     * pluralRetryIn names a plurals resource, unlike the plain string ids above it.
     */
    data class Messages(
        val notificationName: Int? = null,
        val notificationDescription: Int? = null,
        val disconnectButton: Int? = null,
        val stateDisabled: Int? = null,
        val stateDisconnecting: Int? = null,
        val stateConnected: Int? = null,
        val stateConnecting: Int? = null,
        val errorAuthFailed: Int? = null,
        val errorVerifyAuthFailed: Int? = null,
        val errorServerLookupFailed: Int? = null,
        val errorUnreachableServer: Int? = null,
        val errorPasswordUnavailable: Int? = null,
        val errorCertificateUnavailable: Int? = null,
        val errorUnspecifiedFailure: Int? = null,
        val pluralRetryIn: Int? = null
    )

    class Builder {
        private var colors = Colors()
        private var icons = Icons()
        private var messages = Messages()

        /**
         * Each setter replaces a whole group and returns the builder for chaining. To change one
         * color, pass a Colors with just that field set; the other fields stay null.
         */
        fun setColors(colors: Colors) = apply { this.colors = colors }
        fun setIcons(icons: Icons) = apply { this.icons = icons }
        fun setMessages(messages: Messages) = apply { this.messages = messages }
        /**
         * Makes a new options object from the groups the builder holds now. Calling it again after
         * more setters gives a second, independent object.
         */
        fun build() = VpnClientOptions(colors, icons, messages)
    }
}
