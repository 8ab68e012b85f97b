/*
 * Checks server replies and keeps the signed-in user's token, name, avatar, type, expiry and
 * data-changed flag as strings in the default SPUtils store. Every setter goes through put, so a
 * null value removes its key and the getters then answer "". isLogin reads that "" token as logged
 * out. loginOut removes all six keys. isVipUser combines the stored type and expiry on each call,
 * so a membership lapses once its expiry passes, with no change to the store.
 */
package com.braritia.sleep.util;

import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.zsxf.framework.bean.req.ReqLoginBean;

import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * Reply check and the signed-in user's data, kept in SPUtils.
 */
public class ResponseUtils {
    private static final String KEY_TOKEN = "user.token";
    private static final String KEY_NAME = "user.name";
    private static final String KEY_AVATAR = "user.avatar";
    private static final String KEY_TYPE = "user.type";
    private static final String KEY_EXPIRES = "user.expires.date";
    private static final String KEY_DATA_UPDATE = "user.data.update";
    /** userType of a member. */
    private static final String VIP_TYPE = "1";
    private static final String DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * True for a non-empty reply that parses as a JSON object whose code is "0"; a refusal (any
     * other code) is false.
     */
    public static boolean isSuccess(String response) {
        // TextUtils.isEmpty covers null and ""; the trim check also turns away a reply made only
        // of spaces before any JSON parsing.
        if (TextUtils.isEmpty(response) || response.trim().isEmpty()) {
            return false;
        }
        try {
            // optString gives "" for a missing code, so such a reply fails, while a numeric code 0
            // reads as "0" and passes. Text that is not a JSON object throws and lands in the
            // catch.
            return "0".equals(new JSONObject(response).optString("code"));
        } catch (Exception e) {
            return false;
        }
    }

    public static void setUserToken(String token) {
        put(KEY_TOKEN, token);
    }

    public static String getUserToken() {
        return SPUtils.getInstance().getString(KEY_TOKEN, "");
    }

    public static void setUserName(String name) {
        put(KEY_NAME, name);
    }

    public static String getUserName() {
        return SPUtils.getInstance().getString(KEY_NAME, "");
    }

    public static void setUserAvatar(String avatar) {
        put(KEY_AVATAR, avatar);
    }

    public static String getUserAvatar() {
        return SPUtils.getInstance().getString(KEY_AVATAR, "");
    }

    public static void setUserType(String userType) {
        put(KEY_TYPE, userType);
    }

    public static void setExpiresDate(String endDate) {
        put(KEY_EXPIRES, endDate);
    }

    public static String getExpiresDate() {
        return SPUtils.getInstance().getString(KEY_EXPIRES, "");
    }

    /** Marks that the user data changed ("1") since a screen last showed it. */
    public static void setUserDataUpdate(String flag) {
        put(KEY_DATA_UPDATE, flag);
    }

    /** Logged in while a token is stored. */
    public static boolean isLogin() {
        return !TextUtils.isEmpty(getUserToken());
    }

    /** Forgets the signed-in user. */
    public static void loginOut() {
        SPUtils sp = SPUtils.getInstance();
        sp.remove(KEY_TOKEN);
        sp.remove(KEY_NAME);
        sp.remove(KEY_AVATAR);
        sp.remove(KEY_TYPE);
        sp.remove(KEY_EXPIRES);
        sp.remove(KEY_DATA_UPDATE);
    }

    /**
     * A member is userType "1" whose expiry date (yyyy-MM-dd HH:mm:ss) is still ahead of now; an
     * expired, missing or unreadable date is not a member.
     */
    public static boolean isVipUser() {
        SPUtils sp = SPUtils.getInstance();
        // Any stored type other than exactly "1", including none at all, ends here before the date
        // is read.
        if (!VIP_TYPE.equals(sp.getString(KEY_TYPE, ""))) {
            return false;
        }
        String endDate = sp.getString(KEY_EXPIRES, "");
        if (TextUtils.isEmpty(endDate)) {
            return false;
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat(DATE_PATTERN, Locale.getDefault());
            // Strict parsing turns an out-of-range field, such as month 13, into a ParseException
            // instead of rolling it over into the next year.
            format.setLenient(false);
            Date end = format.parse(endDate.trim());
            // after is strict, so an expiry equal to the current millisecond already counts as
            // ended.
            return end != null && end.after(new Date());
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * Builds the login request from a third-party sign-in map (openid or uid, name, iconurl);
     * way is the login way sent to the server ("2" WeChat, "3" QQ).
     */
    public static ReqLoginBean getUserInfo(Map<String, String> map, String way) {
        ReqLoginBean bean = new ReqLoginBean();
        if (map != null) {
            // openid wins; an empty or missing openid falls back to uid, and with neither key the
            // open id is set to null.
            String openId = map.get("openid");
            if (TextUtils.isEmpty(openId)) {
                openId = map.get("uid");
            }
            bean.setOpenId(openId);
            bean.setNickName(map.get("name"));
            bean.setAvatar(map.get("iconurl"));
        }
        // The login way is set even when map is null, which leaves id, name and avatar unset.
        bean.setLoginWay(way);
        return bean;
    }

    private static void put(String key, String value) {
        // Removing rather than storing null keeps every getter on its "" default after a null is
        // set.
        if (value == null) {
            SPUtils.getInstance().remove(key);
        } else {
            SPUtils.getInstance().put(key, value);
        }
    }
}
