package com.youdao.course.common.constant;

import android.os.Environment;

import com.youdao.course.common.util.Logcat;
import com.youdao.ydinternet.VolleyManager;

/**
 * App-wide values. The flags below the constants are set at run time (developer switches read by
 * SplashActivity, the push connection state kept by PushManager).
 */
public class Consts {

    public static final String PROCESS_NAME = "com.youdao.course";

    /** 下载视频加密、解密后的扩展名（不含点） */
    public static final String FILE_ENCRYPTED_SUFFIX = "ydenc";
    public static final String FILE_DECRYPTED_SUFFIX = "yddec";

    /** 临时文件目录，以 "/" 结尾 */
    public static final String TEMP_FILE_PATH = Environment.getExternalStorageDirectory().getPath()
            + "/youdao/course/temp/";

    /** 相机拍照保存的文件：PhotoUtil.goToCamera 写入，AccountActivity 读取 */
    public static final String PHOTO_CACHE_FILE = TEMP_FILE_PATH + "photo.png";

    /** 默认的 abtest 分组（空表示不带） */
    public static final String ABTEST = "";

    /** 开屏广告位 */
    public static final String AD_MEMBER_ID = "course_launch";
    public static final String AD_STRATEGY = "ZZ";

    public static final String WEIXIN_PACKAGE_NAME = "com.tencent.mm";

    /** 首页资源检查间隔：一天 */
    public static final long INDEX_CHECK_INTERVAL = 24 * 60 * 60 * 1000L;

    /** 开发者选项：测试服务器、开发测试服务器、测试广告地址 */
    public static boolean ON_TEST_MODEl = false;
    public static boolean ON_DEVELOP_TEST_MODE = false;
    public static boolean IS_AD_URL_TEST = false;

    /** 显示视频调试入口 */
    public static boolean SHOW_VIDEO_DEBUG = false;

    /** 推送通道是否已连接 */
    public static boolean CONNECTED_PUSH = false;

    /** 记录每个请求的耗时 */
    public static VolleyManager.Interceptor mInterceptor = new VolleyManager.Interceptor() {
        @Override
        public void doLogRequestDuration(String url, long duration) {
            Logcat.d("RequestDuration", duration + "ms " + url);
        }
    };
}
