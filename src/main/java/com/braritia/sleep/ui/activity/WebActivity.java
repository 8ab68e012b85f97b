/*
 * Shows one web page under a title bar. onCreate styles the system bars, binds the views and pads
 * the top bar. It then sets the title from one intent extra, sets up the WebView and loads the
 * address from another extra. WebViewActivity reuses the static WebView setup. Back steps through
 * the page history before it closes the screen, and onDestroy takes the WebView out of its parent
 * before destroying it.
 */
package com.braritia.sleep.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.braritia.sleep.R;
import com.braritia.sleep.util.StatusBarUtil;

/**
 * Shows one web page: the "sourceUrl" extra, titled with the "sourceDesc" extra.
 */
public class WebActivity extends AppCompatActivity implements View.OnClickListener {
    @BindView(R.id.topBar)
    View topBar;
    @BindView(R.id.imageBack)
    ImageView imageBack;
    @BindView(R.id.temTitle)
    TextView temTitle;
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
        setContentView(R.layout.activity_web);
        // Binding has to follow setContentView, because the bound fields are looked up in the
        // layout it inflated; every field used below depends on it.
        ButterKnife.bind(this);
        // Pads the top bar by the status bar height, since ImmersionBar lets content draw under
        // the status bar.
        StatusBarUtil.setMyBarHeight(topBar, this);
        temTitle.setText(getIntent().getStringExtra("sourceDesc"));
        initWebView(webView);
        // A missing or empty address loads nothing, so the page stays blank while the title still
        // shows.
        String url = getIntent().getStringExtra("sourceUrl");
        if (url != null && !url.isEmpty()) {
            webView.loadUrl(url);
        }
    }

    /**
     * JavaScript on, and links keep opening inside this WebView.
     */
    @SuppressLint("SetJavaScriptEnabled")
    static void initWebView(WebView webView) {
        // Static and package-visible so WebViewActivity gets exactly the same settings.
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A wide viewport with overview mode lays a page out at its declared viewport width, then
        // zooms out so that whole width fits the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Installing a plain client also builds the page history that onBackPressed checks with
        // canGoBack.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    @OnClick({R.id.imageBack})
    public void onClick(View view) {
        // The id check keeps any other view routed to this listener from closing the screen.
        if (view.getId() == R.id.imageBack) {
            finish();
        }
    }

    /**
     * Back walks the page history first, then closes the screen.
     */
    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Detached first: a WebView is destroyed only once it has left the window.
            ((ViewGroup) webView.getParent()).removeView(webView);
            // Nothing may use the WebView after destroy, so this runs before the activity's own
            // teardown.
            webView.destroy();
        }
        super.onDestroy();
    }
}
