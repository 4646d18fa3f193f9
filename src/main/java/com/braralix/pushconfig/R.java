package com.braralix.pushconfig;

public final class R {
  private R() {}

  public static final class color {
    public static int error_text = 2131034225;

    public static int success_text = 2131035096;

    public static int warning_text = 2131035108;

    private color() {}
  }

  public static final class drawable {
    public static int ic_notification = 2131165680;

    public static int ic_notification_connecting = 2131165681;

    public static int ic_notification_disconnect = 2131165682;

    public static int ic_notification_warning = 2131165683;

    private drawable() {}
  }

  public static final class plurals {
    public static int retry_in = 2131689477;

    private plurals() {}
  }

  public static final class string {
    public static int disconnect = 2131820772;

    public static int error_auth_failed = 2131820796;

    public static int error_certificate_unavailable = 2131820797;

    public static int error_generic = 2131820802;

    public static int error_lookup_failed = 2131820805;

    public static int error_password_missing = 2131820807;

    public static int error_peer_auth_failed = 2131820808;

    public static int error_unreachable = 2131820811;

    public static int permanent_notification_description = 2131821189;

    public static int permanent_notification_name = 2131821190;

    public static int state_connected = 2131821301;

    public static int state_connecting = 2131821302;

    public static int state_disabled = 2131821303;

    public static int state_disconnecting = 2131821305;

    private string() {}
  }
}
