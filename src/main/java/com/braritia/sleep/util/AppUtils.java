/*
 * Reads the app's display label through the PackageManager of the given Context. It turns a null
 * label or any exception, including a null context, into an empty string, so callers never have to
 * handle a failure.
 */
package com.braritia.sleep.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * App facts read through a given Context.
 */
public class AppUtils {
    /** The app's label, or "" when it cannot be read. */
    public static String getAppName(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = context.getApplicationInfo();
            CharSequence label = pm.getApplicationLabel(info);
            return label == null ? "" : label.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
