/*
 * Start screen that shows a dialog first, then sets up the app and fetches remote configuration
 * before handing over to MainActivity. On dialog success, initData sends one ad-switch request and
 * seven further key requests, all answered asynchronously. The ad-switch reply stores the ad
 * switch, ad type and pay switch in SPUtils, then either loads a splash ad into the container or
 * schedules the move to the main page. The other replies only store their value under their own
 * key. The canJump flag is shared by toMainActivity, onResume and onPause, so the move to
 * MainActivity depends on both a redirect and the resume state.
 */
package com.braritia.sleep.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.anythink.splashad.api.ATSplashAd;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.braritia.sleep.App;
import com.braritia.sleep.R;
import com.braritia.sleep.data.InitUmConfig;
import com.braritia.sleep.ui.dialog.AmDialog;
import com.braritia.sleep.util.PlatFormAdUtil;
import com.braritia.sleep.util.ResponseUtils;
import com.braritia.sleep.widget.DeviceUuidFactory;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.ConfigBean;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqConfig;
import com.zsxf.framework.request.RequestConfig;
import com.zsxf.framework.util.EmptyUtils;

import okhttp3.Call;

/**
 * <strong>Description:</strong> 启动页 <br>
 */
public class StartActivity extends AppCompatActivity {
    private static final String TAG = "StartActivity";

    /**
     * Holds the splash ad views; toMainActivity empties it just before the activity finishes.
     */
    @BindView(R.id.start_splash_container)
    FrameLayout mSplashContainer;
    @BindView(R.id.main_view)
    FrameLayout mainView;
    /**
     * Same object as this, kept for passing to PlatFormAdUtil as the host activity.
     */
    private Activity activity;

    /**
     * 是否允许跳转到主页面
     */
    public boolean canJump = false;
    private ATSplashAd splashAd;

    /**
     * 上下文
     **/
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes the navigation bar transparent and turns on the library's automatic dark mode
        // handling for the bars.
        ImmersionBar.with(this).navigationBarColor(R.color.transparent).autoDarkModeEnable(true).init();
        ActionBar actionBar = getSupportActionBar();
        if (null != actionBar) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        setContentView(R.layout.acrivity_start);
        // Must follow setContentView, because the binding looks up start_splash_container and
        // main_view in the window's decor view and throws if they are not there yet.
        ButterKnife.bind(this);
        activity = this;
        context = this;
        // Nothing is loaded until the dialog reports back: success starts initData, while error
        // exits the app through App.exitAPP.
        AmDialog.showYsDialog(this, new AmDialog.YsDialogListener() {
            @Override
            public void success() {
                initData();
            }

            @Override
            public void error() {
                App.exitAPP();
            }
        });
    }

    /**
     * 加载初始数据
     */
    private void initData() {
        // App-level setup and analytics init run before any config request below is sent.
        App.initUtils(); //初始化
        App.initConfig();
        // 友盟初始化
        InitUmConfig.init(this);
        //广告开关
        checkSplashAd("app.ad.switch");
        //获取客服链接
        getConfig("app.contact.url");
        //获取客服qq
        getConfig("app.contact.qq.url");
        //QQ群开关
        getConfig("app.qq.group.switch");
        //微信群开关
        getConfig("app.wx.group.switch");
        //常见问题弹框开关
        getConfig("app.frequently.switch");
        //获取好评弹框开关
        getConfig("app.positive.reviews");
        //获取备案信息
        getConfig("app.filing.switch");
    }


    /**
     * 检测开关信息
     */
    private void checkSplashAd(String keyWord) {
        // Builds one request for keyWord with the app id, stored channel, app code and a device
        // number; the callback alone decides between the splash ad and the main page.
        try {
            ReqConfig reqConfig = new ReqConfig();
            reqConfig.setAppId("sleep_appII");
            // The channel falls back to a fixed default when nothing is stored under
            // app_channel_no.
            reqConfig.setChannelNumber(SPUtils.getInstance().getString("app_channel_no", "Umeng"));
            reqConfig.setAppCode("1.0.6");
            reqConfig.setKeyword(keyWord);
            String deviceUuid = String.valueOf(DeviceUuidFactory.getInstance(context).getDeviceUuid());
            String appAoid = SPUtils.getInstance().getString("app_aoid");
            // The stored app_aoid is sent as the device number when present; otherwise the device
            // UUID is used.
            if (StringUtils.isEmpty(appAoid)) {
                appAoid = deviceUuid;
            }
            reqConfig.setDeviceNo(appAoid);
            RequestConfig.getData(reqConfig, new StringCallback() {

                @Override
                public void onError(Call call, Exception e, int id) {
                    Logger.e(TAG, "ERROR:" + e.getMessage());
                    // A failed request still schedules the move to the main page, so the screen
                    // does not stay on the splash when the network call fails.
                    goToMainActivity();
                }

                @Override
                public void onResponse(String response, int id) {
                    String result = ResponseBaseUtils.getRealResponse(response);
                    Log.d(TAG, result);
                    if (ResponseUtils.isSuccess(result)) {
                        Gson gson = new Gson();
                        ConfigBean entity = gson.fromJson(result, ConfigBean.class);
                        // Defaults used when the reply carries no data rows; when there are
                        // several rows, only the first is read.
                        String configValue = "-1";
                        String adType = "csjad";
                        String payType = "-1";
                        if (entity != null && entity.getData() != null && entity.getData().size() > 0) {
                            configValue = entity.getData().get(0).getConfigValue();
                            adType = entity.getData().get(0).getAdType();
                            payType = entity.getData().get(0).getPayType();
                            // An empty ad type from the server also falls back to the default.
                            if (EmptyUtils.isEmpty(adType)) {
                                adType = "csjad";
                            }
                        }
                        // All three values are written even when the defaults apply, so a reply
                        // with no rows overwrites earlier stored values with "-1" for both
                        // switches.
                        SPUtils.getInstance().put("app.ad.switch", configValue);
                        SPUtils.getInstance().put("app.ad.type", adType);
                        SPUtils.getInstance().put("app.pay.switch", payType);
                        Log.d(TAG, "checkSplashAd result= " + configValue);
                        // Only "0" loads the splash ad; any other value, including the default
                        // "-1", goes on to the main page. For example, a first row with
                        // configValue "1" stores "1" and schedules toMainActivity.
                        if ("0".equals(configValue)) {
                            //加载开屏广告
                            getPlatformAd();
                        } else {
                            //进入下一步的操作-进入首页即可
                            goToMainActivity();
                        }
                    } else {
                        //进入下一步的操作-进入首页即可
                        goToMainActivity();
                    }
                }
            });
        } catch (Exception e) {
            // A failure while building or sending the request is only printed; no redirect is
            // scheduled from here.
            e.printStackTrace();
        }
    }

    /**
     * 加载广告
     */
    private void getPlatformAd() {
        //加载广告
        PlatFormAdUtil.getStartAd(activity, mSplashContainer);
    }

    /**
     * 获取APP配置信息
     */
    private void getConfig(final String configkey) {
        // Sends one request per key, without a device number. On a successful reply it stores the
        // first row's value under that same key, so getConfig("app.qq.group.switch") writes the
        // SPUtils entry "app.qq.group.switch". A reply that is not successful leaves any earlier
        // stored value untouched.
        try {
            ReqConfig reqConfig = new ReqConfig();
            reqConfig.setAppId("sleep_appII");
            reqConfig.setKeyword(configkey);
            reqConfig.setAppCode("1.0.6");
            reqConfig.setChannelNumber(SPUtils.getInstance().getString("app_channel_no", "Umeng"));
            RequestConfig.getData(reqConfig, new StringCallback() {

                @Override
                public void onError(Call call, Exception e, int id) {
                    // The ad switch request alone moves on to the main page, so a failed key
                    // neither cuts the splash ad short nor posts another redirect.
                    Logger.e(TAG, "ERROR:" + e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    String result = ResponseBaseUtils.getRealResponse(response);
                    if (ResponseUtils.isSuccess(result)) {
                        Log.d(TAG, result);
                        Gson gson = new Gson();
                        ConfigBean entity = gson.fromJson(result, ConfigBean.class);
                        // Stored as-is when the reply has no data rows.
                        String configValue = "-1";
                        if (entity != null && entity.getData() != null && entity.getData().size() > 0) {
                            configValue = entity.getData().get(0).getConfigValue();
                        }
                        SPUtils.getInstance().put(configkey, configValue);
                    }
                }
            });
        } catch (Exception e) {
            // Unlike the response path, a failure while building or sending this request does
            // schedule the move to the main page.
            goToMainActivity();
        }
    }


    private void goToMainActivity() {
        // Posts toMainActivity to run 500 ms later on this thread's looper; each call posts its
        // own run.
        new Handler().postDelayed(this::toMainActivity, 500);

    }

    /**
     * 进入主页
     */
    private void toMainActivity() {
        // Two-step gate. The first arrival from onResume or here only arms the flag, and the next
        // one starts MainActivity. A redirect that arrives while paused just arms the flag, and
        // onResume then does the jump. Once finishing, later redirects do nothing.
        if (isFinishing()) {
            return;
        }
        if (canJump) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            // The splash views are cleared before finishing; the onResume path finishes without
            // clearing them.
            mSplashContainer.removeAllViews();
            this.finish();
        } else {
            canJump = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag can only be true here if toMainActivity set it after the last onPause, since
        // onPause clears it.
        if (canJump) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            this.finish();
        }
        // Setting the flag on every resume means a redirect arriving after the first resume starts
        // MainActivity at once. Trace: canJump starts false, onResume sets it true, then an ad
        // switch of "1" leads to toMainActivity seeing true and jumping.
        canJump = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared on every pause, so the flag set by the previous onResume cannot let a redirect
        // start MainActivity while the screen is not in front.
        canJump = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (splashAd != null) {
            splashAd.setAdListener(null);
            splashAd.setAdDownloadListener(null);
            splashAd.setAdSourceStatusListener(null);
        }
    }


}
