package com.youdao.ydaccountshare;

public final class R {
    public static final class anim {
        public static final int image_load_animation = 2130837539;
        public static final int push_up_in = 2130837541;
    }

    public static final class array {
        public static final int share_platforms = 2130903041;
    }

    public static final class attr {
        public static final int placeholder = 2130772351;
        public static final int uri = 2130772516;
    }

    public static final class color {
        public static final int black = 2131099742;
        public static final int gray_pressed = 2131099930;
        public static final int list_divider_grey = 2131099965;
        public static final int text_deep_gray = 2131100137;
        public static final int theme_gray_bg = 2131100157;
        public static final int transparent = 2131100167;
        public static final int white = 2131100193;
    }

    public static final class dimen {
        public static final int login_margin_10 = 2131165702;
        public static final int login_margin_15 = 2131165703;
        public static final int login_margin_25 = 2131165704;
        public static final int login_margin_5 = 2131165705;
        public static final int login_text_14sp = 2131165706;
        public static final int login_text_17sp = 2131165707;
        public static final int login_text_18sp = 2131165708;
        public static final int share_icon_size = 2131165981;
        public static final int update_bar_height = 2131166067;
    }

    public static final class drawable {
        public static final int bg_dialog = 2131231038;
        public static final int sns_others_icon = 2131231729;
        public static final int sns_qqfriends_icon = 2131231730;
        public static final int sns_qzone_icon = 2131231731;
        public static final int sns_sina_icon = 2131231732;
        public static final int sns_weixin_icon = 2131231733;
        public static final int sns_weixin_timeline_icon = 2131231734;
        public static final int sns_yixin_icon = 2131231735;
        public static final int sns_yixin_timeline_icon = 2131231736;
    }

    public static final class id {
        public static final int grid_content = 2131296594;
        public static final int im_icon = 2131296633;
        public static final int third_party_webview = 2131297301;
        public static final int tv_cancel = 2131297355;
        public static final int tv_name = 2131297473;
    }

    public static final class layout {
        public static final int activity_share = 2131427424;
        public static final int activity_third_party_web_login = 2131427430;
        public static final int adapter_alert_item = 2131427435;
        public static final int alert_dialog_menu_layout = 2131427465;
    }

    public static final class string {
        public static final int app_name = 2131689609;
        public static final int cancel = 2131689667;
        public static final int errcode_cancel = 2131689897;
        public static final int errcode_deny = 2131689898;
        public static final int errcode_success = 2131689899;
        public static final int errcode_unknown = 2131689900;
        public static final int image_not_null = 2131689980;
        public static final int share_fail = 2131690419;
        public static final int share_success = 2131690421;
        public static final int share_to = 2131690422;
        public static final int text_not_null = 2131690457;
        public static final int weibo_auth_fail = 2131690573;
        public static final int weibo_auth_success = 2131690574;
        public static final int weibosdk_demo_not_support_api_hint = 2131690575;
        public static final int wx_not_installed = 2131690584;
    }

    public static final class style {
        public static final int DataSheetAnimation = 2131755217;
        public static final int MMTheme_DataSheet = 2131755225;
    }

    public static final class styleable {
        public static final int[] WebImageView = {2130772351, 2130772516};
        public static final int WebImageView_placeholder = 0;
        public static final int WebImageView_uri = 1;
    }
}
