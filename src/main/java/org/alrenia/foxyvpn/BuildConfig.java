package org.alrenia.foxyvpn;

public final class BuildConfig {
  public static final String API_URL = "https://vpn-service.example";

  public static final String APPLICATION_ID = "org.alrenia.foxyvpn";

  public static final String BUILD_TYPE = "release";

  public static final boolean DEBUG = false;

  public static final String FLAVOR = "ui";

  public static final int VERSION_CODE = 155;

  public static final String VERSION_NAME = "3.1";

  public static final boolean openvpn3 = true;
}
