/*
 * IllegalStateException whose factory builds its message from the given VpnClient.Profile's string
 * form.
 */
package com.braralix.core.exceptions

import com.braralix.core.VpnClient

class VpnInvalidProfileException(msg: String) : IllegalStateException(msg) {
    companion object {
        fun create(profile: VpnClient.Profile) =
            VpnInvalidProfileException("Maybe profiles fields is empty: $profile")
    }
}
