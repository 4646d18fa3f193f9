package org.alrenia.foxyvpn;

public final class R {
  private R() {}

  public static final class color {
    public static int biege = 2131034147;

    public static int black = 2131034148;

    public static int brown = 2131034155;

    public static int gray = 2131034229;

    public static int light_brown = 2131034232;

    public static int orange = 2131035076;

    public static int rippleColor = 2131035088;

    public static int white = 2131035109;

    private color() {}
  }

  public static final class drawable {
    public static int ic_foxy_logo = 2131165666;

    public static int ic_foxy_vpn_logo = 2131165667;

    public static int ic_launcher_background = 2131165669;

    public static int ic_launcher_foreground = 2131165670;

    public static int ic_logo_with_text = 2131165671;

    public static int ic_show_password = 2131165685;

    public static int ic_test_flag = 2131165689;

    public static int ic_test_flag_2 = 2131165690;

    private drawable() {}
  }

  public static final class font {
    public static int lato_bold = 2131230720;

    public static int lato_regular = 2131230721;

    private font() {}
  }

  public static final class id {
    public static int action_authFragment_to_mainActivity = 2131296308;

    public static int action_global_authActivity2 = 2131296319;

    public static int action_serversFragment_to_settingsFragment = 2131296326;

    public static int action_splashFragment_to_authActivity = 2131296327;

    public static int action_splashFragment_to_mainActivity = 2131296328;

    public static int authActivity = 2131296354;

    public static int authActivity2 = 2131296355;

    public static int authFragment = 2131296356;

    public static int loading_wrapper = 2131296549;

    public static int mainActivity = 2131296553;

    public static int nav_auth = 2131296617;

    public static int nav_graph = 2131296619;

    public static int nav_host_fragment = 2131296620;

    public static int nav_splash = 2131296622;

    public static int serversFragment = 2131296732;

    public static int settingsFragment = 2131296733;

    public static int splashFragment = 2131296754;

    public static int viewLoading = 2131296840;

    private id() {}
  }

  public static final class layout {
    public static int activity_auth = 2131492892;

    public static int activity_main = 2131492893;

    public static int activity_splash = 2131492894;

    public static int fragment_splash = 2131492914;

    public static int view_loading_progress = 2131493001;

    private layout() {}
  }

  public static final class navigation {
    public static int nav_auth = 2131623936;

    public static int nav_graph = 2131623937;

    public static int nav_splash = 2131623938;

    private navigation() {}
  }

  public static final class string {
    public static int app_name = 2131820610;

    public static int com_google_firebase_crashlytics_mapping_file_id = 2131820690;

    public static int com_google_firebase_crashlytics_version_control_info = 2131820691;

    public static int connection_log_close = 2131820718;

    public static int connection_log_copy = 2131820719;

    public static int connection_log_empty = 2131820720;

    public static int connection_log_title = 2131820721;

    public static int connection_step_ikev2 = 2131820723;

    public static int connection_step_openvpn = 2131820724;

    public static int connection_step_reconnect_ikev2 = 2131820725;

    public static int connection_step_reconnect_openvpn = 2131820726;

    public static int connection_step_refresh = 2131820727;

    public static int connection_step_retry = 2131820728;

    public static int default_web_client_id = 2131820763;

    public static int description_logo = 2131820768;

    public static int error_connection = 2131820798;

    public static int error_connection_des = 2131820799;

    public static int error_dell_acc = 2131820800;

    public static int gcm_defaultSenderId = 2131820861;

    public static int google_api_key = 2131820866;

    public static int google_app_id = 2131820867;

    public static int google_crash_reporting_api_key = 2131820868;

    public static int google_storage_bucket = 2131820869;

    public static int project_id = 2131821201;

    public static int protocol_automatic = 2131821204;

    public static int protocol_help = 2131821205;

    public static int protocol_ikev2 = 2131821206;

    public static int protocol_label = 2131821207;

    public static int text_autoreconnect = 2131821333;

    public static int text_change_login = 2131821334;

    public static int text_choose_vpn_provider = 2131821335;

    public static int text_connect = 2131821336;

    public static int text_connect_options = 2131821337;

    public static int text_connected = 2131821338;

    public static int text_connecting = 2131821339;

    public static int text_delete_acc = 2131821340;

    public static int text_disconnect = 2131821341;

    public static int text_disconnected = 2131821342;

    public static int text_disconnecting = 2131821343;

    public static int text_display = 2131821344;

    public static int text_error_email_description = 2131821345;

    public static int text_error_email_title = 2131821346;

    public static int text_error_empty_values_description = 2131821347;

    public static int text_error_empty_values_title = 2131821348;

    public static int text_error_login_description = 2131821349;

    public static int text_error_login_title = 2131821350;

    public static int text_error_validation_description = 2131821351;

    public static int text_error_validation_title = 2131821352;

    public static int text_forgot_pass = 2131821353;

    public static int text_help = 2131821354;

    public static int text_mail_login = 2131821355;

    public static int text_miscellaneous = 2131821356;

    public static int text_ok = 2131821357;

    public static int text_ok_recovery_pass = 2131821380;

    public static int text_on_cancel = 2131821358;

    public static int text_on_change_login = 2131821359;

    public static int text_on_change_login_title = 2131821360;

    public static int text_on_delete_acc = 2131821361;

    public static int text_on_dell_acc = 2131821362;

    public static int text_on_no = 2131821363;

    public static int text_on_yes = 2131821364;

    public static int text_password = 2131821365;

    public static int text_privacy = 2131821366;

    public static int text_provider_ipsec = 2131821367;

    public static int text_provider_open_vpn = 2131821368;

    public static int text_refresh = 2131821369;

    public static int text_settings = 2131821370;

    public static int text_show_srvr_cities = 2131821371;

    public static int text_show_srvr_ip = 2131821372;

    public static int text_show_srvr_name = 2131821373;

    public static int text_sign_in = 2131821374;

    public static int text_sign_up = 2131821375;

    public static int text_support = 2131821376;

    public static int text_terms_serv = 2131821377;

    public static int text_version_app = 2131821378;

    public static int text_where_am_i = 2131821379;

    private string() {}
  }

  public static final class style {
    public static int Theme_FoxyProxy = 2131886801;

    private style() {}
  }

  public static final class xml {
    public static int backup_rules = 2132017152;

    public static int data_extraction_rules = 2132017153;

    private xml() {}
  }
}
