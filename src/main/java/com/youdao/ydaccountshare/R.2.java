package com.youdao.ydaccountshare;

public final class R {
    public static final class anim {
        public static final int image_load_animation = 2130968603;
        public static final int push_up_in = 2130968605;
    }

    public static final class array {
        public static final int share_platforms = 2131492865;
    }

    public static final class attr {
        public static final int placeholder = 2130772347;
        public static final int uri = 2130772348;
    }

    public static final class color {
        public static final int black = 2131558425;
        public static final int gray_pressed = 2131558483;
        public static final int list_divider_grey = 2131558501;
        public static final int text_deep_gray = 2131558567;
        public static final int theme_gray_bg = 2131558581;
        public static final int transparent = 2131558585;
        public static final int white = 2131558592;
    }

    public static final class dimen {
        public static final int login_margin_10 = 2131230919;
        public static final int login_margin_15 = 2131230920;
        public static final int login_margin_25 = 2131230921;
        public static final int login_margin_5 = 2131230922;
        public static final int login_text_14sp = 2131230923;
        public static final int login_text_17sp = 2131230924;
        public static final int login_text_18sp = 2131230925;
        public static final int share_icon_size = 2131231019;
        public static final int update_bar_height = 2131231061;
    }

    public static final class drawable {
        public static final int bg_dialog = 2130837614;
        public static final int sns_others_icon = 2130837889;
        public static final int sns_qqfriends_icon = 2130837890;
        public static final int sns_qzone_icon = 2130837891;
        public static final int sns_sina_icon = 2130837892;
        public static final int sns_weixin_icon = 2130837893;
        public static final int sns_weixin_timeline_icon = 2130837894;
        public static final int sns_yixin_icon = 2130837895;
        public static final int sns_yixin_timeline_icon = 2130837896;
    }

    public static final class id {
        public static final int grid_content = 2131624230;
        public static final int im_icon = 2131624237;
        public static final int third_party_webview = 2131624235;
        public static final int tv_cancel = 2131624231;
        public static final int tv_name = 2131624206;
    }

    public static final class layout {
        public static final int activity_share = 2130903097;
        public static final int activity_third_party_web_login = 2130903100;
        public static final int adapter_alert_item = 2130903102;
        public static final int alert_dialog_menu_layout = 2130903119;
    }

    public static final class string {
        public static final int app_name = 2131165302;
        public static final int cancel = 2131165317;
        public static final int errcode_cancel = 2131165422;
        public static final int errcode_deny = 2131165423;
        public static final int errcode_success = 2131165424;
        public static final int errcode_unknown = 2131165425;
        public static final int image_not_null = 2131165466;
        public static final int share_fail = 2131165620;
        public static final int share_success = 2131165621;
        public static final int share_to = 2131165622;
        public static final int text_not_null = 2131165638;
        public static final int weibo_auth_fail = 2131165664;
        public static final int weibo_auth_success = 2131165665;
        public static final int weibosdk_demo_not_support_api_hint = 2131165666;
        public static final int wx_not_installed = 2131165670;
    }

    public static final class style {
        public static final int DataSheetAnimation = 2131296462;
        public static final int MMTheme_DataSheet = 2131296467;
    }

    public static final class styleable {
        public static final int[] WebImageView = {2130772347, 2130772348};
        public static final int WebImageView_placeholder = 0;
        public static final int WebImageView_uri = 1;
    }
}
