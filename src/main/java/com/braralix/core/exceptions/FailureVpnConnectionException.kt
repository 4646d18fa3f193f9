/*
 * An IllegalStateException subclass that only carries the given message text.
 */
package com.braralix.core.exceptions

class FailureVpnConnectionException(msg: String) : IllegalStateException(msg)
