package com.braritia.sleep.data;

import android.content.Context;
import android.util.Log;

/**
 * Share and sign-in set-up, run once consent is given. The share SDK here needs no keys, so this
 * only records that set-up ran.
 */
public class InitUmConfig {
    private static boolean initialized;

    public static void init(Context context) {
        initialized = true;
        Log.d("InitUmConfig", "share set-up done for " + context.getPackageName());
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
