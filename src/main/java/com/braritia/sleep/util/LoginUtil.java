/*
 * Runs user login and profile loading through static state. toLogin stores the caller's activity,
 * optional fragment, prompt dialog and listener in static fields, then shows a login-choice dialog
 * when no user is logged in. A social choice asks the share SDK for platform info, and its
 * completion callback builds a request for sendLogin. A successful server login stores the token
 * and calls the private getUserInfo, which caches profile fields and reports to the listener. An
 * account choice opens LoginBaseActivity for a result under REQUEST_CODE. All callbacks read the
 * static fields, so toLogin must run before any of them fires.
 */
package com.braritia.sleep.util;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqLoginBean;
import com.zsxf.framework.bean.req.ReqUser;
import com.zsxf.framework.bean.resp.RespLoginBean;
import com.zsxf.framework.bean.resp.RespUserInfoBean;
import com.zsxf.framework.component.LoginDialogUtil;
import com.zsxf.framework.pay.InitPayConfig;
import com.zsxf.framework.request.RequestGetUserInfo;
import com.zsxf.framework.request.RequestLogin;
import com.zsxf.framework.ui.LoginBaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

public class LoginUtil {
    private static final String TAG = "LoginUtil";
    /**
     * Holds the listener from the most recent toLogin call; each later call replaces it, so
     * callbacks from an earlier flow report to the newest caller.
     */
    private static DataInfoListener mdataInfoListener;
    /**
     * When non-null, the account login screen is launched from this fragment, so the result
     * returns to the fragment's onActivityResult instead of the activity's.
     */
    private static Fragment mfragment;
    private static Activity mactivity;
    /**
     * Shared by the dialog and auth callbacks for loading, error and success messages; only
     * toLogin sets it.
     */
    private static PromptDialog promptDialog;

    public interface DataInfoListener {
        void success(RespUserInfoBean.UserInfo userInfo);

        void error(String msg);
    }

    /**
     * Handles the three buttons of the login dialog; every branch reads mactivity, so it works
     * only after toLogin has stored one.
     */
    private static LoginDialogUtil.LoginListener listener = new LoginDialogUtil.LoginListener() {
        @Override
        public void loginFromWX() {
            if(UMShareAPI.get(mactivity).isInstall(mactivity, SHARE_MEDIA.WEIXIN)) {
                UMShareConfig config = new UMShareConfig();
                // Asks the SDK to authorize before fetching user info, so the map handed to
                // onComplete comes from a fresh authorization.
                config.isNeedAuthOnGetUserInfo(true);
                UMShareAPI.get(mactivity).setShareConfig(config);
                UMShareAPI.get(mactivity).getPlatformInfo(mactivity, SHARE_MEDIA.WEIXIN, umAuthListener);
            }else {
                promptDialog.showError("请先安装微信!");
            }
        }

        @Override
        public void loginFromQQ() {
            // QQ is checked twice, first by Utils.isQQClientAvailable and then by the SDK's
            // install check; if the first check fails, the user sees no message.
            if (Utils.isQQClientAvailable(mactivity)) {
                if (UMShareAPI.get(mactivity).isInstall(mactivity, SHARE_MEDIA.QQ)) {
                    UMShareConfig config = new UMShareConfig();
                    config.isNeedAuthOnGetUserInfo(true);
                    UMShareAPI.get(mactivity).setShareConfig(config);
                    UMShareAPI.get(mactivity).getPlatformInfo(mactivity, SHARE_MEDIA.QQ, umAuthListener);
                } else {
                    promptDialog.showError("请先安装QQ!");
                }
            }
        }

        @Override
        public void loginFromAccount() {
            // The extras tell LoginBaseActivity which app id to log into, which request code to
            // answer with, and the key to put its result under.
            Intent intent=new Intent(mactivity, LoginBaseActivity.class);
            intent.putExtra("myAppId", "sleep_appII");
            intent.putExtra("requestCode", REQUEST_CODE);
            intent.putExtra("resultKey", "resultKey");
            // The fragment is tried first so that a fragment caller receives the result itself;
            // otherwise the activity launches the screen.
            if (mfragment != null) {
                mfragment.startActivityForResult(intent, REQUEST_CODE);
            } else {
                mactivity.startActivityForResult(intent, REQUEST_CODE);
            }
        }
    };


    /**
     * Receives the outcome of getPlatformInfo for both social platforms; each terminal callback
     * dismisses the loading prompt that onStart shows.
     */
    private static UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            promptDialog.showLoading("正在登录中...");

            Log.d(TAG, "onStart" + share_media);
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            promptDialog.dismiss();

            Log.d(TAG, "onComplete map" + map);
            Log.d(TAG, "onComplete" + share_media);
            // login type sent to the server: 3 for QQ, otherwise 2 (WeChat)
            String wayLogin = "2";
            // String.valueOf gives the enum constant's name, so SHARE_MEDIA.QQ yields "QQ" and
            // sets wayLogin to "3".
            if ("QQ".equals(String.valueOf(share_media))) {
                wayLogin = "3";
            } else if ("WEIXIN".equals(String.valueOf(share_media))) {
                wayLogin = "2";
            }

            // ResponseUtils turns the platform's info map plus wayLogin into a login request,
            // which is tagged with this app's id before it is sent.
            ReqLoginBean reqLoginBean = ResponseUtils.getUserInfo(map, wayLogin);
            reqLoginBean.setAppId("sleep_appII");
            sendLogin(reqLoginBean);

        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            promptDialog.dismiss();
            // Only errors reach the listener; onCancel just closes the prompt, so a cancelled
            // login yields neither success nor error.
            mdataInfoListener.error("登陆超时,请稍后重试...");
            Log.d(TAG, "onError" + share_media);
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            promptDialog.dismiss();

            Log.d(TAG, "onCancel" + share_media);
        }
    };

    /**
     * Passed both as the startActivityForResult code and as an intent extra, so callers match it
     * in onActivityResult.
     */
    public static final int REQUEST_CODE = 2457;

    public static void toLogin(Activity activity, Fragment fragment, PromptDialog promptDialog, DataInfoListener dataInfoListener) {
        mdataInfoListener = dataInfoListener;
        mfragment = fragment;
        mactivity = activity;
        LoginUtil.promptDialog = promptDialog;
        try {
            // If a user is already logged in, nothing happens: no dialog is shown and the listener
            // is not called.
            if (!ResponseUtils.isLogin()) {
                List<String> loginMode = new ArrayList<>();
                // Phone login is always offered, and QQ and WeChat are added only when their init
                // flags are set; with only WX_INIT_FLAG true, the dialog gets ["phone", "weixin"].
                loginMode.add("phone");

                if (InitPayConfig.QQ_INIT_FLAG) {
                    loginMode.add("qq");
                }

                if (InitPayConfig.WX_INIT_FLAG) {
                    loginMode.add("weixin");
                }
                LoginDialogUtil.showLoginDialog(activity, loginMode.toArray(new String[loginMode.size()]), listener);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the login request; on success it stores the returned token before calling getUserInfo,
     * which sends nothing unless ResponseUtils.isLogin() is true.
     */
    private static void sendLogin(ReqLoginBean reqLoginBean) {
        try {
            RequestLogin.login(reqLoginBean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.e(TAG, "sendLogin onError = " + e.getMessage());
                    mdataInfoListener.error("登陆超时,请稍后重试...");
                }

                @Override
                public void onResponse(String response, int id) {
                    Log.e(TAG, "sendLogin onResponse = " + response);
                    // The raw body is unwrapped by ResponseBaseUtils, and both the success check
                    // and the JSON parsing use the unwrapped text.
                    String realResponse = ResponseBaseUtils.getRealResponse(response);
                    if (ResponseUtils.isSuccess(realResponse)) {
                        // The success message is shown after a 300 ms delay while profile loading
                        // starts.
                        promptDialog.showSuccessDelay("登录成功", 300L);
                        RespLoginBean respLoginBean = new Gson().fromJson(realResponse, RespLoginBean.class);
                        // 再次请求 获取用户用时信息
                        ResponseUtils.setUserToken(respLoginBean.getData());
                        getUserInfo();
                    } else {
                        mdataInfoListener.error("登录失败");
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The private variant used after login reports to the stored mdataInfoListener, while the
     * public overload below reports to a listener passed in.
     */
    private static void getUserInfo() {
        try {
            if (ResponseUtils.isLogin()) {
                ReqUser reqUser = new ReqUser();
                reqUser.setToken(ResponseUtils.getUserToken());
                reqUser.setAppId("sleep_appII");
                RequestGetUserInfo.getUserInfo(reqUser, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure here also logs the user out, so a token whose profile
                        // cannot be fetched is discarded.
                        mdataInfoListener.error("登陆超时,请稍后重试...");
                        ResponseUtils.loginOut();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        String realResponse = ResponseBaseUtils.getRealResponse(response);
                        Log.d(TAG, "getUserInfo resp:" + realResponse);
                        // A non-success response calls neither success nor error on the listener.
                        if (ResponseUtils.isSuccess(realResponse)) {
                            RespUserInfoBean respUserInfoBean = new Gson().fromJson(realResponse, RespUserInfoBean.class);
                            RespUserInfoBean.UserInfo userInfo = respUserInfoBean.getData();

                            // Profile fields are cached before success is called, so the listener
                            // can already read them through ResponseUtils.
                            ResponseUtils.setUserName(userInfo.getUserName());
                            ResponseUtils.setUserAvatar(userInfo.getAvatar());
                            ResponseUtils.setUserType(userInfo.getUserType());
                            ResponseUtils.setExpiresDate(userInfo.getEndDate());
                            mdataInfoListener.success(userInfo);
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Sends the same request and does the same caching as the private getUserInfo, but for any
     * caller; when no user is logged in, the given listener is never called.
     */
    public static void getUserInfo(DataInfoListener listener) {
        try {
            if (ResponseUtils.isLogin()) {
                ReqUser reqUser = new ReqUser();
                reqUser.setToken(ResponseUtils.getUserToken());
                reqUser.setAppId("sleep_appII");
                RequestGetUserInfo.getUserInfo(reqUser, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        listener.error("登陆超时,请稍后重试...");
                        ResponseUtils.loginOut();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        String realResponse = ResponseBaseUtils.getRealResponse(response);
                        Log.d(TAG, "getUserInfo resp:" + realResponse);
                        if (ResponseUtils.isSuccess(realResponse)) {
                            RespUserInfoBean respUserInfoBean = new Gson().fromJson(realResponse, RespUserInfoBean.class);
                            RespUserInfoBean.UserInfo userInfo = respUserInfoBean.getData();

                            ResponseUtils.setUserName(userInfo.getUserName());
                            ResponseUtils.setUserAvatar(userInfo.getAvatar());
                            ResponseUtils.setUserType(userInfo.getUserType());
                            ResponseUtils.setExpiresDate(userInfo.getEndDate());
                            listener.success(userInfo);
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
