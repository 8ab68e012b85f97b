/*
 * Holds the share set-up hook that runs after consent; here it writes one debug log line.
 */
package com.braritia.sleep.data;

import android.content.Context;
import android.util.Log;

/**
 * Share and sign-in set-up, run once consent is given. The share SDK here needs no keys, so this
 * only logs that set-up ran.
 */
public class InitUmConfig {
    public static void init(Context context) {
        // The call dereferences context, so a null context throws here.
        Log.d("InitUmConfig", "share set-up done for " + context.getPackageName());
    }
}
