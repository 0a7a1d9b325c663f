package com.youdao.downloadprovider;

public final class R {
    public static final class string {
        public static final int button_cancel_download = 2131689658;
        public static final int button_queue_for_wifi = 2131689659;
        public static final int button_start_now = 2131689660;
        public static final int download_unknown_title = 2131689888;
        public static final int notification_download_complete = 2131690181;
        public static final int notification_download_failed = 2131690182;
        public static final int notification_filename_extras = 2131690183;
        public static final int notification_filename_separator = 2131690184;
        public static final int notification_need_wifi_for_size = 2131690185;
        public static final int permdesc_accessAllDownloads = 2131690292;
        public static final int permdesc_downloadCacheNonPurgeable = 2131690293;
        public static final int permdesc_downloadCompletedIntent = 2131690294;
        public static final int permdesc_downloadManager = 2131690295;
        public static final int permdesc_downloadManagerAdvanced = 2131690296;
        public static final int permlab_accessAllDownloads = 2131690297;
        public static final int permlab_downloadCacheNonPurgeable = 2131690298;
        public static final int permlab_downloadCompletedIntent = 2131690299;
        public static final int permlab_downloadManager = 2131690300;
        public static final int permlab_downloadManagerAdvanced = 2131690301;
        public static final int wifi_recommended_body = 2131690578;
        public static final int wifi_recommended_title = 2131690579;
        public static final int wifi_required_body = 2131690580;
        public static final int wifi_required_title = 2131690581;
    }
}
