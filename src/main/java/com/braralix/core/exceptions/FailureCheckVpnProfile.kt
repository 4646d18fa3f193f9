/*
 * An Android RemoteException subclass that only carries the given message text.
 */
package com.braralix.core.exceptions

import android.os.RemoteException

class FailureCheckVpnProfile(msg: String) : RemoteException(msg)
