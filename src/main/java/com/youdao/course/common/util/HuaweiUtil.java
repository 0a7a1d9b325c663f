/*
 * Offers Huawei pay only when both RomUtils checks pass.
 */
package com.youdao.course.common.util;

/**
 * 华为支付（HMS）
 */
public class HuaweiUtil {

    /**
     * 华为 EMUI 3.1 及以上才能使用华为支付
     */
    public static boolean isHuaweiPaySupported() {
        return RomUtils.isEMUI() && RomUtils.canUpdateHMS();
    }
}
