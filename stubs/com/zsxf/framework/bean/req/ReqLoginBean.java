/*
 * Stand-in for the maker's client library (com.zsxf.framework), which no registry serves:
 * the /login request body: a phone and password, or a third-party sign-in (openId, name, avatar, way).
 */
package com.zsxf.framework.bean.req;

public class ReqLoginBean {
    private String appId;
    private String phone;
    private String password;
    private String openId;
    private String nickName;
    private String avatar;
    private String loginWay;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setLoginWay(String loginWay) {
        this.loginWay = loginWay;
    }
}
