// Stand-in for com.umeng.socialize.ShareAction (no registry serves the share SDK): open() shows a
// share board listing the display platforms; as no platform SDK is here, a pick reports onStart,
// then onError, and closing the board without a pick reports nothing.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private final Activity activity;
    private String text;
    private UMWeb web;
    private SHARE_MEDIA[] platforms = new SHARE_MEDIA[0];
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        this.platforms = platforms == null ? new SHARE_MEDIA[0] : platforms;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void open() {
        String[] names = new String[platforms.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = platforms[i].getShowName();
        }
        String title = web != null && web.getTitle() != null ? web.getTitle() : text;
        new AlertDialog.Builder(activity)
                .setTitle(title == null ? "分享" : "分享：" + title)
                .setItems(names, (d, which) -> {
                    SHARE_MEDIA platform = platforms[which];
                    if (callback != null) {
                        callback.onStart(platform);
                        callback.onError(platform, new IllegalStateException(platform.getShowName() + "未安装"));
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
