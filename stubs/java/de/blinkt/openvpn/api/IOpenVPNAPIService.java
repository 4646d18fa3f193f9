// Stands in for OpenVPN for Android's API service interface (not served), written in the shape the
// AIDL tool generates, local calls only: start or stop a profile and (un)register status callbacks.
package de.blinkt.openvpn.api;

public interface IOpenVPNAPIService extends android.os.IInterface
{
  public static abstract class Stub extends android.os.Binder implements de.blinkt.openvpn.api.IOpenVPNAPIService
  {
    private static final java.lang.String DESCRIPTOR = "de.blinkt.openvpn.api.IOpenVPNAPIService";
    public Stub()
    {
      this.attachInterface(this, DESCRIPTOR);
    }
    /** The local object behind {@code obj}, or null when it is not in this process. */
    public static de.blinkt.openvpn.api.IOpenVPNAPIService asInterface(android.os.IBinder obj)
    {
      if ((obj==null)) {
        return null;
      }
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof de.blinkt.openvpn.api.IOpenVPNAPIService))) {
        return ((de.blinkt.openvpn.api.IOpenVPNAPIService)iin);
      }
      return null;
    }
    @Override public android.os.IBinder asBinder()
    {
      return this;
    }
  }
  public void startProfile(java.lang.String profileUUID) throws android.os.RemoteException;
  public void disconnect() throws android.os.RemoteException;
  public void registerStatusCallback(de.blinkt.openvpn.api.IOpenVPNStatusCallback cb) throws android.os.RemoteException;
  public void unregisterStatusCallback(de.blinkt.openvpn.api.IOpenVPNStatusCallback cb) throws android.os.RemoteException;
}
