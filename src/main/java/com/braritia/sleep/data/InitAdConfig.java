/*
 * Reads one stored switch from the default SharedPreferences.
 */
package com.braritia.sleep.data;

import com.blankj.utilcode.util.SPUtils;

/**
 * Switches read from the config that StartActivity stores.
 */
public class InitAdConfig {
    /** Paid content is on when the stored "app.pay.switch" is "0". */
    public static boolean isOpenPayFlag() {
        // An absent key reads as "", so the feature stays off until the config has been stored.
        return "0".equals(SPUtils.getInstance().getString("app.pay.switch", ""));
    }
}
