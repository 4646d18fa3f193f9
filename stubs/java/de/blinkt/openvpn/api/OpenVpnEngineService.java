// Stands in for OpenVPN for Android's engine and its API service (not served; a tunnel needs a
// device): for ProfileManager's temporary profile it reports the states a connect goes through to
// the registered callbacks on the main thread, without opening any connection.
package de.blinkt.openvpn.api;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

import de.blinkt.openvpn.VpnProfile;
import de.blinkt.openvpn.core.ProfileManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class OpenVpnEngineService extends Service {

    private static final String TAG = "OpenVpnEngineService";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<IOpenVPNStatusCallback> callbacks = new CopyOnWriteArrayList<>();
    private volatile String activeUuid;

    private final IOpenVPNAPIService.Stub binder = new IOpenVPNAPIService.Stub() {
        @Override
        public void startProfile(String profileUUID) throws RemoteException {
            VpnProfile profile = ProfileManager.getTemporaryProfile();
            if (profile == null || !profile.getUuidString().equals(profileUUID)) {
                throw new RemoteException("No profile " + profileUUID);
            }
            mainHandler.removeCallbacksAndMessages(null);
            activeUuid = profileUUID;
            String host = profile.mConnections.isEmpty() ? "" : profile.mConnections.get(0).host;
            report(profileUUID, "RESOLVE", host, "connecting");
            report(profileUUID, "WAIT", host, "connecting");
            report(profileUUID, "AUTH", "", "connecting");
            if (profile.needUserPWInput(null, null) != 0) {
                report(profileUUID, "AUTH_FAILED", getString(profile.needUserPWInput(null, null)), "auth_failed");
                activeUuid = null;
                return;
            }
            report(profileUUID, "GET_CONFIG", "", "connecting");
            report(profileUUID, "ASSIGN_IP", "", "connecting");
            report(profileUUID, "CONNECTED", host, "connected");
        }

        @Override
        public void disconnect() {
            mainHandler.removeCallbacksAndMessages(null);
            String uuid = activeUuid;
            activeUuid = null;
            report(uuid, "NOPROCESS", "", "not_connected");
        }

        @Override
        public void registerStatusCallback(IOpenVPNStatusCallback cb) {
            callbacks.add(cb);
        }

        @Override
        public void unregisterStatusCallback(IOpenVPNStatusCallback cb) {
            callbacks.remove(cb);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        mainHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void report(String uuid, String state, String message, String level) {
        mainHandler.post(() -> {
            for (IOpenVPNStatusCallback cb : callbacks) {
                try {
                    cb.newStatus(uuid, state, message, level);
                } catch (RemoteException e) {
                    Log.w(TAG, "callback failed", e);
                }
            }
        });
    }
}
