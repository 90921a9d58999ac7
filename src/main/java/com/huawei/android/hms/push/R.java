package com.huawei.android.hms.push;

public final class R {
    public static final class color {
        public static final int upsdk_black = 2131099802;
        public static final int upsdk_blue_text_007dff = 2131099803;
        public static final int upsdk_category_button_select_pressed = 2131099804;
        public static final int upsdk_category_button_select_stroke = 2131099805;
        public static final int upsdk_white = 2131099806;
    }

    public static final class dimen {
        public static final int upsdk_dialog_content_size = 2131165351;
        public static final int upsdk_dialog_subtitle_size = 2131165352;
    }

    public static final class drawable {
        public static final int upsdk_btn_emphasis_normal_layer = 2131231040;
        public static final int upsdk_cancel_normal = 2131231041;
        public static final int upsdk_cancel_pressed = 2131231042;
        public static final int upsdk_third_download_bg = 2131231043;
        public static final int upsdk_update_all_button = 2131231044;
    }

    public static final class id {
        public static final int action = 2131296269;
        public static final int appsize_textview = 2131296310;
        public static final int cancel_imageview = 2131296340;
        public static final int content_layout = 2131296382;
        public static final int content_textview = 2131296383;
        public static final int divider = 2131296405;
        public static final int download_info_progress = 2131296407;
        public static final int hms_message_text = 2131296467;
        public static final int hms_progress_bar = 2131296468;
        public static final int hms_progress_text = 2131296469;
        public static final int name = 2131296538;
        public static final int name_layout = 2131296539;
        public static final int name_textview = 2131296540;
        public static final int size = 2131296704;
        public static final int size_layout = 2131296705;
        public static final int third_app_dl_progress_text = 2131296750;
        public static final int third_app_dl_progressbar = 2131296751;
        public static final int third_app_warn_text = 2131296752;
        public static final int version = 2131296807;
        public static final int version_layout = 2131296808;
        public static final int version_textview = 2131296809;
    }

    public static final class layout {
        public static final int hms_download_progress = 2131427407;
        public static final int upsdk_app_dl_progress_dialog = 2131427474;
        public static final int upsdk_ota_update_view = 2131427475;
    }

    public static final class string {
        public static final int connect_server_fail_prompt_toast = 2131623991;
        public static final int getting_message_fail_prompt_toast = 2131624019;
        public static final int hms_abort = 2131624022;
        public static final int hms_abort_message = 2131624023;
        public static final int hms_bindfaildlg_message = 2131624024;
        public static final int hms_bindfaildlg_title = 2131624025;
        public static final int hms_cancel = 2131624026;
        public static final int hms_check_failure = 2131624027;
        public static final int hms_check_no_update = 2131624028;
        public static final int hms_checking = 2131624029;
        public static final int hms_confirm = 2131624030;
        public static final int hms_download_failure = 2131624031;
        public static final int hms_download_no_space = 2131624032;
        public static final int hms_download_retry = 2131624033;
        public static final int hms_downloading = 2131624034;
        public static final int hms_downloading_loading = 2131624035;
        public static final int hms_downloading_new = 2131624036;
        public static final int hms_gamebox_name = 2131624037;
        public static final int hms_install = 2131624038;
        public static final int hms_install_message = 2131624039;
        public static final int hms_retry = 2131624040;
        public static final int hms_update = 2131624041;
        public static final int hms_update_message = 2131624042;
        public static final int hms_update_message_new = 2131624043;
        public static final int hms_update_title = 2131624044;
        public static final int no_available_network_prompt_toast = 2131624122;
        public static final int third_app_dl_cancel_download_prompt_ex = 2131624342;
        public static final int third_app_dl_install_failed = 2131624343;
        public static final int third_app_dl_sure_cancel_download = 2131624344;
        public static final int upsdk_app_dl_installing = 2131624372;
        public static final int upsdk_app_download_info_new = 2131624373;
        public static final int upsdk_app_size = 2131624374;
        public static final int upsdk_app_version = 2131624375;
        public static final int upsdk_cancel = 2131624376;
        public static final int upsdk_checking_update_prompt = 2131624377;
        public static final int upsdk_choice_update = 2131624378;
        public static final int upsdk_detail = 2131624379;
        public static final int upsdk_install = 2131624380;
        public static final int upsdk_ota_app_name = 2131624381;
        public static final int upsdk_ota_cancel = 2131624382;
        public static final int upsdk_ota_force_cancel_new = 2131624383;
        public static final int upsdk_ota_notify_updatebtn = 2131624384;
        public static final int upsdk_ota_title = 2131624385;
        public static final int upsdk_update_check_no_new_version = 2131624386;
        public static final int upsdk_updating = 2131624387;
    }

    public static final class style {
        public static final int upsdkDlDialog = 2131689886;
    }
}
