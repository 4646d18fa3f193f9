// Stands in for OpenVPN for Android's ProfileManager (not served): holds the one temporary
// profile the app hands to the engine, in memory for the life of the process.
package de.blinkt.openvpn.core;

import android.content.Context;

import de.blinkt.openvpn.VpnProfile;

public final class ProfileManager {

    private static volatile VpnProfile temporaryProfile;

    private ProfileManager() {
    }

    public static void setTemporaryProfile(Context context, VpnProfile profile) {
        temporaryProfile = profile;
    }

    public static VpnProfile getTemporaryProfile() {
        return temporaryProfile;
    }
}
