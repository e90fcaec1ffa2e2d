package com.elrotro.appstore.train;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
    public static final class xml {
        public static final int permission_file_paths = 0x7f0a0000;
    }
    public static final class style {
        public static final int BaseUnityTheme = 0x7f090000;
        public static final int LoadDialog = 0x7f090001;
        public static final int UnityThemeSelector = 0x7f090002;
        public static final int UnityThemeSelector_Translucent = 0x7f090003;
        public static final int authsdk_activity_dialog = 0x7f090004;
        public static final int authsdk_app_theme = 0x7f090005;
        public static final int authsdk_dialog = 0x7f090006;
        public static final int authsdk_loading_dialog = 0x7f090007;
        public static final int dialogStyle = 0x7f090008;
    }
    public static final class string {
        public static final int AUTH_REQUIRE_TITLE = 0x7f080000;
        public static final int CHOOSE_IMAGE = 0x7f080001;
        public static final int DOWNLOAD_STARTED = 0x7f080002;
        public static final int EXTERNAL_WRITE_PERMISSION_LACK = 0x7f080003;
        public static final int INVALID_URL = 0x7f080004;
        public static final int LOADING = 0x7f080005;
        public static final int PASSWORD = 0x7f080006;
        public static final int SAVE_IMAGE = 0x7f080007;
        public static final int USERNAME = 0x7f080008;
        public static final int app_name = 0x7f080009;
        public static final int authsdk_app_name = 0x7f08000a;
        public static final int game_view_content_description = 0x7f08000b;
    }
    public static final class mipmap {
        public static final int app_icon = 0x7f070000;
        public static final int app_icon_round = 0x7f070001;
    }
    public static final class layout {
        public static final int authsdk_dialog_layout = 0x7f060000;
        public static final int authsdk_loading_dialog_layout = 0x7f060001;
        public static final int layout  = 0x7f060002;
        public static final int layout_shanyan_dialog_privacy = 0x7f060003;
        public static final int layout_shanyan_dialog_privacy_land = 0x7f060004;
        public static final int layout_shanyan_loading_item = 0x7f060005;
        public static final int layout_shanyan_login = 0x7f060006;
        public static final int layout_shanyan_navigationbar_item = 0x7f060007;
        public static final int layout_shanyan_privacy = 0x7f060008;
        public static final int layout_shanyan_privacy_item = 0x7f060009;
        public static final int widget_pns_action_bar = 0x7f06000a;
        public static final int widget_pns_optional_viewgroup = 0x7f06000b;
        public static final int widget_pns_protocol = 0x7f06000c;
    }
    public static final class id {
        public static final int authsdk_back_btn = 0x7f050000;
        public static final int authsdk_checkbox_view = 0x7f050001;
        public static final int authsdk_iv_loading = 0x7f050002;
        public static final int authsdk_login_view = 0x7f050003;
        public static final int authsdk_logorl_view = 0x7f050004;
        public static final int authsdk_nologobg_view = 0x7f050005;
        public static final int authsdk_number_view = 0x7f050006;
        public static final int authsdk_progressBar = 0x7f050007;
        public static final int authsdk_protocol_view = 0x7f050008;
        public static final int authsdk_switch_view = 0x7f050009;
        public static final int authsdk_title_rl = 0x7f05000a;
        public static final int authsdk_title_tv = 0x7f05000b;
        public static final int authsdk_title_view = 0x7f05000c;
        public static final int authsdk_webview = 0x7f05000d;
        public static final int dp_datetimepicker_date = 0x7f05000e;
        public static final int pns_nav_return = 0x7f05000f;
        public static final int pns_nav_title = 0x7f050010;
        public static final int pns_optional_layer_container = 0x7f050011;
        public static final int pns_protocol_checkbox = 0x7f050012;
        public static final int pns_protocol_textview = 0x7f050013;
        public static final int shanyan_view_authority_finish = 0x7f050014;
        public static final int shanyan_view_baseweb_webview = 0x7f050015;
        public static final int shanyan_view_bt_one_key_login = 0x7f050016;
        public static final int shanyan_view_identify_tv = 0x7f050017;
        public static final int shanyan_view_loading = 0x7f050018;
        public static final int shanyan_view_loading_parent = 0x7f050019;
        public static final int shanyan_view_log_image = 0x7f05001a;
        public static final int shanyan_view_login_boby = 0x7f05001b;
        public static final int shanyan_view_login_layout = 0x7f05001c;
        public static final int shanyan_view_navigationbar_back = 0x7f05001d;
        public static final int shanyan_view_navigationbar_back_root = 0x7f05001e;
        public static final int shanyan_view_navigationbar_include = 0x7f05001f;
        public static final int shanyan_view_navigationbar_title = 0x7f050020;
        public static final int shanyan_view_onkeylogin_loading = 0x7f050021;
        public static final int shanyan_view_privace_cancel = 0x7f050022;
        public static final int shanyan_view_privacy_checkbox = 0x7f050023;
        public static final int shanyan_view_privacy_checkbox_rootlayout = 0x7f050024;
        public static final int shanyan_view_privacy_ensure = 0x7f050025;
        public static final int shanyan_view_privacy_include = 0x7f050026;
        public static final int shanyan_view_privacy_text = 0x7f050027;
        public static final int shanyan_view_shanyan_navigationbar_root = 0x7f050028;
        public static final int shanyan_view_shanyan_privacy_rootlayout = 0x7f050029;
        public static final int shanyan_view_slogan = 0x7f05002a;
        public static final int shanyan_view_tv_per_code = 0x7f05002b;
        public static final int tp_datetimepicker_time = 0x7f05002c;
    }
    public static final class drawable {
        public static final int app_banner   = 0x7f040000;
        public static final int authsdk_bg_loading_dialog = 0x7f040001;
        public static final int authsdk_checkbox_checked_bg = 0x7f040002;
        public static final int authsdk_checkbox_uncheck_bg = 0x7f040003;
        public static final int authsdk_dialog_login_btn_bg = 0x7f040004;
        public static final int authsdk_dialog_shape_corner = 0x7f040005;
        public static final int authsdk_load_dot_white = 0x7f040006;
        public static final int authsdk_return_bg = 0x7f040007;
        public static final int authsdk_waiting_icon = 0x7f040008;
        public static final int umcsdk_check_image = 0x7f040009;
        public static final int umcsdk_exception_bg = 0x7f04000a;
        public static final int umcsdk_exception_icon = 0x7f04000b;
        public static final int umcsdk_load_complete_w = 0x7f04000c;
        public static final int umcsdk_load_dot_white = 0x7f04000d;
        public static final int umcsdk_login_btn_bg = 0x7f04000e;
        public static final int umcsdk_login_btn_normal = 0x7f04000f;
        public static final int umcsdk_login_btn_press = 0x7f040010;
        public static final int umcsdk_login_btn_unable = 0x7f040011;
        public static final int umcsdk_mobile_logo = 0x7f040012;
        public static final int umcsdk_return_bg = 0x7f040013;
        public static final int umcsdk_shanyan_authbackground = 0x7f040014;
        public static final int umcsdk_shanyan_btn_normal = 0x7f040015;
        public static final int umcsdk_shanyan_btn_press = 0x7f040016;
        public static final int umcsdk_shanyan_loading_bg = 0x7f040017;
        public static final int umcsdk_shanyan_progress_anim = 0x7f040018;
        public static final int umcsdk_shanyan_progress_bar_states = 0x7f040019;
        public static final int umcsdk_shape_input = 0x7f04001a;
        public static final int umcsdk_toast_bg = 0x7f04001b;
        public static final int umcsdk_uncheck_image = 0x7f04001c;
        public static final int unity_static_splash = 0x7f04001d;
    }
    public static final class dimen {
        public static final int pns_action_bar_height = 0x7f030000;
    }
    public static final class color {
        public static final int pns_action_bar_background = 0x7f020000;
    }
    public static final class anim {
        public static final int authsdk_anim_loading = 0x7f010000;
        public static final int umcsdk_anim_loading = 0x7f010001;
    }
}
