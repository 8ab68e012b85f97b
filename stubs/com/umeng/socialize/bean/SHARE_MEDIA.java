// Stand-in for com.umeng.socialize.bean.SHARE_MEDIA (no registry serves the share SDK): the platforms the app names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ("QQ"),
    QZONE("QQ空间"),
    WEIXIN("微信"),
    WEIXIN_CIRCLE("朋友圈");

    private final String showName;

    SHARE_MEDIA(String showName) {
        this.showName = showName;
    }

    /** The name shown on the share board. */
    public String getShowName() {
        return showName;
    }
}
