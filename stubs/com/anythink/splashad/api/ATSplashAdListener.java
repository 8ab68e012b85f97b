// Stand-in for the splash ad listener of com.anythink.splashad.api (no registry serves the ad SDK).
package com.anythink.splashad.api;

public interface ATSplashAdListener {
    void onAdLoaded();

    void onNoAdError(String error);

    void onAdShow();

    void onAdClick();

    void onAdDismiss();
}
