/*
 * Handles login for one activity instance. authLogin opens the account login screen for a result,
 * while umAuthListener turns a finished social authorization into a server login via sendLogin. A
 * successful login stores the token, marks user data as updated and calls the static getUserInfo,
 * which refreshes only the cached user type and expiry date. Failures appear in this instance's
 * prompt dialog, and a server-supplied message, when present, appears in a confirm popup instead.
 */
package com.braritia.sleep.util;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.RespCommon;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqLoginBean;
import com.zsxf.framework.bean.req.ReqUser;
import com.zsxf.framework.bean.resp.RespLoginBean;
import com.zsxf.framework.bean.resp.RespUserInfoBean;
import com.zsxf.framework.request.RequestGetUserInfo;
import com.zsxf.framework.request.RequestLogin;
import com.zsxf.framework.ui.LoginBaseActivity;

import java.util.Map;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

public class LoginUtils {
    /**
     * Differs from LoginUtil.REQUEST_CODE, so onActivityResult can tell which helper launched the
     * login screen.
     */
    public static final int REQUEST_CODE = 1638;
    private PromptDialog promptDialog;
    private Activity activity;

    public LoginUtils(Activity activity) {
        this.activity = activity;
        // The dialog is tied to the activity given here and is used by every callback of this
        // instance.
        promptDialog = new PromptDialog(activity);
    }

    public void authLogin() {
        Intent intent = new Intent(activity, LoginBaseActivity.class);
        intent.putExtra("myAppId", "sleep_appII");
        intent.putExtra("requestCode", REQUEST_CODE);
        intent.putExtra("resultKey", "resultKey");
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * onStart shows no prompt, so the dismiss calls in the other callbacks only close a prompt
     * opened elsewhere, if there is one.
     */
    UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            promptDialog.dismiss();
            // login type sent to the server: 3 for QQ, otherwise 2 (WeChat)
            String wayLogin = "2";
            // share_media.toString() yields the enum name, so SHARE_MEDIA.WEIXIN keeps wayLogin at
            // "2".
            if ("QQ".equals(share_media.toString())) {
                wayLogin = "3";
            } else if ("WEIXIN".equals(share_media.toString())) {
                wayLogin = "2";
            }

            sendLogin(ResponseUtils.getUserInfo(map, wayLogin));

        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            promptDialog.dismiss();

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            promptDialog.dismiss();

        }
    };

    private void sendLogin(ReqLoginBean reqLoginBean) {
        try {
            // The app id is set inside the try, so an exception here lands in the catch and is
            // only printed.
            reqLoginBean.setAppId("sleep_appII");
            RequestLogin.login(reqLoginBean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    promptDialog.showError("登录失败");
                }

                @Override
                public void onResponse(String response, int id) {
                    String realResponse = ResponseBaseUtils.getRealResponse(response);
                    if (ResponseUtils.isSuccess(realResponse)) {
                        promptDialog.showSuccess("登录成功");
                        RespLoginBean respLoginBean = new Gson().fromJson(realResponse, RespLoginBean.class);
                        // 再次请求 获取用户用时信息
                        ResponseUtils.setUserToken(respLoginBean.getData());
                        // Stores "1" as the user-data-update flag right after the new token is
                        // saved.
                        ResponseUtils.setUserDataUpdate("1");
                        getUserInfo();
                    } else {
                        RespCommon respCommon = new Gson().fromJson(realResponse, RespCommon.class);
                        // A null or empty msg falls back to the generic error; otherwise the
                        // prompt is closed and the server's text is shown in a confirm popup with
                        // no-op confirm and cancel actions.
                        if(respCommon.getMsg()==null||respCommon.getMsg().isEmpty()){
                            promptDialog.showError("登录失败");
                        }else {
                            promptDialog.dismiss();
                            new XPopup.Builder(activity).asConfirm("提示", respCommon.getMsg(), "",
                                    "确定", () -> {
                                    }, () -> {
                                    }, false).show();
                        }
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static, so it can be called without an instance; it refreshes only the user type and expiry
     * date and reports nothing back to the caller.
     */
    public static void getUserInfo() {
        try {
            if (ResponseUtils.isLogin()) {
                ReqUser reqUser = new ReqUser();
                reqUser.setAppId("sleep_appII");
                reqUser.setToken(ResponseUtils.getUserToken());
                RequestGetUserInfo.getUserInfo(reqUser, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request logs the user out, while a non-success response leaves
                        // the cached state untouched.
                        ResponseUtils.loginOut();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        String realResponse = ResponseBaseUtils.getRealResponse(response);
                        if (ResponseUtils.isSuccess(realResponse)) {
                            RespUserInfoBean respUserInfoBean = new Gson().fromJson(realResponse, RespUserInfoBean.class);
                            RespUserInfoBean.UserInfo userInfo = respUserInfoBean.getData();

                            ResponseUtils.setUserType(userInfo.getUserType());
                            ResponseUtils.setExpiresDate(userInfo.getEndDate());
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
