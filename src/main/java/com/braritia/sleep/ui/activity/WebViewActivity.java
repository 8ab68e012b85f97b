/*
 * Shows text fetched by keyword from the remote config service. onCreate sets up the bars and
 * views, reuses WebActivity.initWebView and calls loadContent. loadContent sends the request, and
 * its callback checks the reply before handing the first config value to showContent. showContent
 * shows a value that starts with http in the WebView and any other value as HTML in the
 * RichEditor, hiding the other view. Every failure path ends in the same short toast, and the
 * screen stays open.
 */
package com.braritia.sleep.ui.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.braritia.sleep.R;
import com.braritia.sleep.util.ResponseUtils;
import com.braritia.sleep.util.StatusBarUtil;
import com.braritia.sleep.view.RichEditor;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.ConfigBean;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqConfig;
import com.zsxf.framework.request.RequestConfig;
import com.zsxf.framework.util.EmptyUtils;

import okhttp3.Call;

/**
 * Shows the config value named by the "keyword" extra (the agreement texts) under the "title"
 * extra: an http address in the WebView, any other text as HTML in the RichEditor. Opened from
 * the consent dialog, so it sends no device data.
 */
public class WebViewActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "WebViewActivity";
    @BindView(R.id.topBar)
    View topBar;
    @BindView(R.id.imageBack)
    ImageView imageBack;
    @BindView(R.id.temTitle)
    TextView temTitle;
    @BindView(R.id.richEditor)
    RichEditor richEditor;
    @BindView(R.id.webView)
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.transparent)
                .autoDarkModeEnable(true)
                .init();
        setContentView(R.layout.activity_web_view);
        ButterKnife.bind(this);
        StatusBarUtil.setMyBarHeight(topBar, this);
        temTitle.setText(getIntent().getStringExtra("title"));
        WebActivity.initWebView(webView);
        // The content arrives asynchronously; until then both views keep the visibility the layout
        // gave them.
        loadContent(getIntent().getStringExtra("keyword"));
    }

    /**
     * Asks the config service for the keyword's value, like StartActivity.getConfig does.
     */
    private void loadContent(String keyword) {
        try {
            ReqConfig reqConfig = new ReqConfig();
            reqConfig.setAppId("sleep_appII");
            reqConfig.setKeyword(keyword);
            reqConfig.setAppCode("1.0.6");
            // The channel comes from a stored preference, with a fixed fallback when none was
            // saved.
            reqConfig.setChannelNumber(SPUtils.getInstance().getString("app_channel_no", "Umeng"));
            RequestConfig.getData(reqConfig, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.e(TAG, "ERROR:" + e.getMessage());
                    // A transport error only logs and toasts; nothing is retried.
                    showFailure();
                }

                @Override
                public void onResponse(String response, int id) {
                    // The raw reply goes through ResponseBaseUtils.getRealResponse before any
                    // check.
                    String result = ResponseBaseUtils.getRealResponse(response);
                    // The reply can arrive after the user has left the screen; then nothing is
                    // parsed or shown.
                    if (isFinishing() || webView == null) {
                        return;
                    }
                    // The reply is parsed only when ResponseUtils.isSuccess accepts it; otherwise
                    // entity stays null and takes the failure branch below.
                    ConfigBean entity = ResponseUtils.isSuccess(result) ? new Gson().fromJson(result, ConfigBean.class) : null;
                    // Content needs a parsed reply, code "0", a non-empty data list and a
                    // non-empty value in its first item; later items are never used.
                    if (entity == null || !"0".equals(entity.getCode()) || entity.getData() == null
                            || entity.getData().isEmpty() || EmptyUtils.isEmpty(entity.getData().get(0).getConfigValue())) {
                        showFailure();
                        return;
                    }
                    showContent(entity.getData().get(0).getConfigValue());
                }
            });
        } catch (Exception e) {
            // This catches only exceptions thrown while the request is being built or sent;
            // failures after that arrive through onError.
            e.printStackTrace();
            showFailure();
        }
    }

    private void showContent(String value) {
        // Leading whitespace is trimmed before the test, so a padded address still goes to the
        // WebView. The test is a plain prefix match, so it covers both http and https.
        if (value.trim().startsWith("http")) {
            richEditor.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            webView.loadUrl(value.trim());
        } else {
            webView.setVisibility(View.GONE);
            richEditor.setVisibility(View.VISIBLE);
            // The HTML is passed untrimmed; only addresses are trimmed.
            richEditor.setHtml(value);
        }
    }

    private void showFailure() {
        Toast.makeText(this, "内容加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
    }

    @Override
    @OnClick({R.id.imageBack})
    public void onClick(View view) {
        if (view.getId() == R.id.imageBack) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The visibility check stops Back from walking the history of a hidden WebView while the
        // RichEditor is showing.
        if (webView != null && webView.getVisibility() == View.VISIBLE && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Detached before destroy, as in WebActivity.
        if (webView != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
        }
        super.onDestroy();
    }
}
