/*
 * Shows the start screen's splash ad and then moves on to MainActivity. getStartAd builds one
 * SplashFlow, which asks the ad SDK for an ad and is also the listener that receives the SDK's
 * callbacks. Every ending goes through toMain: no ad, an ad that is loaded but not ready, or the
 * ad being dismissed. toMain starts MainActivity and finishes the start screen at most once.
 */
package com.braritia.sleep.util;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.FrameLayout;

import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdListener;
import com.braritia.sleep.ui.activity.MainActivity;

/**
 * The splash ad of the start screen.
 */
public class PlatFormAdUtil {
    private static final String TAG = "PlatFormAdUtil";
    private static final String SPLASH_PLACEMENT_ID = "sleep_splash";

    /**
     * Loads the splash ad and shows it in container; when it is dismissed, or there is none,
     * MainActivity starts and activity finishes.
     */
    public static void getStartAd(Activity activity, FrameLayout container) {
        new SplashFlow(activity, container).load();
    }

    /**
     * Holds the screen and container until the SDK calls back; show needs both, and toMain needs
     * the activity.
     */
    private static class SplashFlow implements ATSplashAdListener {
        private final Activity activity;
        private final FrameLayout container;
        private final ATSplashAd splashAd;
        /**
         * Set by the first toMain, so a second ending callback cannot start MainActivity twice,
         * for example a dismiss arriving after a no-ad error.
         */
        private boolean done;

        SplashFlow(Activity activity, FrameLayout container) {
            this.activity = activity;
            this.container = container;
            this.splashAd = new ATSplashAd(activity, SPLASH_PLACEMENT_ID, this);
        }

        void load() {
            splashAd.loadAd();
        }

        @Override
        public void onAdLoaded() {
            // A load that finishes after the start screen has closed shows nothing and does not
            // move on either.
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            if (splashAd.isAdReady()) {
                splashAd.show(activity, container);
            } else {
                toMain();
            }
        }

        @Override
        public void onNoAdError(String error) {
            Log.d(TAG, "no splash ad: " + error);
            toMain();
        }

        @Override
        public void onAdShow() {
            Log.d(TAG, "splash ad shown");
        }

        @Override
        public void onAdClick() {
            Log.d(TAG, "splash ad clicked");
        }

        @Override
        public void onAdDismiss() {
            toMain();
        }

        private void toMain() {
            // A screen that is already finishing or destroyed is not sent on again.
            if (done || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            done = true;
            activity.startActivity(new Intent(activity, MainActivity.class));
            activity.finish();
        }
    }
}
