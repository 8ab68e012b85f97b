// Stand-in for com.umeng.socialize.UMShareConfig (no registry serves the share SDK): sign-in options.
package com.umeng.socialize;

public class UMShareConfig {
    /** Ask the platform for authorization when fetching the user's info (no platform is here to ask). */
    public UMShareConfig isNeedAuthOnGetUserInfo(boolean need) {
        return this;
    }
}
