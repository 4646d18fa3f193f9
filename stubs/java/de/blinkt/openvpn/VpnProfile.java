// Stands in for OpenVPN for Android's VpnProfile (not served): what ConfigParser read from a
// client config, the credentials the app adds, and the checks made before the engine runs it.
package de.blinkt.openvpn;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class VpnProfile {

    /** One "remote" of the config. */
    public static class Connection {
        public final String host;
        public final int port;
        public final boolean udp;

        public Connection(String host, int port, boolean udp) {
            this.host = host;
            this.port = port;
            this.udp = udp;
        }
    }

    private final String uuidString = UUID.randomUUID().toString();

    public final List<Connection> mConnections = new ArrayList<>();
    public String mDevice = "tun";
    /** The config asks for a user name and password ("auth-user-pass"). */
    public boolean mAuthUserPass;
    /** PEM text of an inline block, or the file name the directive gives. */
    public String mCaCert;
    public String mClientCert;
    public String mClientKey;

    public String mUsername;
    public String mPassword;
    public String mServerName;
    public String mIPv4Address;

    public String getUuidString() {
        return uuidString;
    }

    /** R.string.no_error_found, or the string id of the first problem found. */
    public int checkProfile(Context context) {
        if (mConnections.isEmpty()) return R.string.no_remote_defined;
        if (!mDevice.startsWith("tun")) return R.string.only_tun_supported;
        if (TextUtils.isEmpty(mCaCert)) return R.string.no_ca_found;
        if (TextUtils.isEmpty(mClientCert) != TextUtils.isEmpty(mClientKey)) return R.string.cert_key_mismatch;
        if (TextUtils.isEmpty(mClientCert) && !mAuthUserPass) return R.string.no_client_auth;
        return R.string.no_error_found;
    }

    /**
     * 0 when the profile has, or is given for this connection, the user name and password its
     * config asks for; otherwise the string id of what is missing.
     */
    public int needUserPWInput(String transientUsername, String transientPassword) {
        if (!mAuthUserPass) return 0;
        if (TextUtils.isEmpty(mUsername) && TextUtils.isEmpty(transientUsername)) return R.string.username_needed;
        if (TextUtils.isEmpty(mPassword) && TextUtils.isEmpty(transientPassword)) return R.string.password_needed;
        return 0;
    }
}
