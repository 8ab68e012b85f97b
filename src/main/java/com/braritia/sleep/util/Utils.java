/*
 * Tells whether any package named in QQ_PACKAGES is installed by walking the installed-package
 * list; the first match answers true.
 */
package com.braritia.sleep.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.List;

/**
 * Installed-app checks.
 */
public class Utils {
    private static final String[] QQ_PACKAGES = {"com.tencent.mobileqq", "com.tencent.tim"};

    /** Whether a QQ client (QQ or TIM) is installed. */
    public static boolean isQQClientAvailable(Context context) {
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packages = pm.getInstalledPackages(0);
        // A null list counts as nothing installed, so the method answers false.
        if (packages == null) {
            return false;
        }
        for (PackageInfo info : packages) {
            for (String qq : QQ_PACKAGES) {
                if (qq.equals(info.packageName)) {
                    return true;
                }
            }
        }
        return false;
    }
}
