// Stand-in for com.anythink.splashad.api.ATSplashAd (no registry serves the ad SDK): loadAd()
// "loads" a plain placeholder on the main looper, show() puts it in the container with a skip
// button and a 3 s countdown, and the listener hears onAdShow / onAdClick / onAdDismiss.
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class ATSplashAd {
    private static final int SHOW_SECONDS = 3;

    /** The type setAdDownloadListener takes; placeholder ads download nothing. */
    public interface DownloadListener {
    }

    /** The type setAdSourceStatusListener takes; the placeholder is the only source. */
    public interface SourceStatusListener {
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private ATSplashAdListener listener;
    private boolean loaded;
    private boolean shown;
    private FrameLayout adView;
    private int secondsLeft;

    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setAdListener(ATSplashAdListener listener) {
        this.listener = listener;
    }

    /** Nothing is downloaded, so there is nothing to tell. */
    public void setAdDownloadListener(DownloadListener listener) {
    }

    /** The placeholder is the only source, so there is nothing to tell. */
    public void setAdSourceStatusListener(SourceStatusListener listener) {
    }

    /** Loads on the next main-looper turn; an empty placement id has no ad. */
    public void loadAd() {
        // Nothing is requested here: any non-empty placement id loads on the next main-looper
        // turn, and the context is ignored, whereas the SDK's loadAd fetches an ad over the
        // network and can fail for reasons other than an empty id.
        handler.post(() -> {
            if (TextUtils.isEmpty(placementId)) {
                if (listener != null) {
                    listener.onNoAdError("empty placement id");
                }
                return;
            }
            loaded = true;
            shown = false;
            if (listener != null) {
                listener.onAdLoaded();
            }
        });
    }

    public boolean isAdReady() {
        return loaded && !shown;
    }

    public void show(Activity activity, ViewGroup container) {
        if (!isAdReady() || container == null) {
            if (listener != null) {
                listener.onNoAdError("ad not ready");
            }
            return;
        }
        shown = true;
        float d = activity.getResources().getDisplayMetrics().density;
        adView = new FrameLayout(activity);
        adView.setBackgroundColor(0xFF2B3A55);
        TextView label = new TextView(activity);
        label.setText("广告");
        label.setTextColor(Color.WHITE);
        label.setTextSize(24);
        adView.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        final TextView skip = new TextView(activity);
        skip.setTextColor(Color.WHITE);
        skip.setBackgroundColor(0x66000000);
        int p = (int) (8 * d);
        skip.setPadding(2 * p, p, 2 * p, p);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
        lp.setMargins(p, 4 * p, 2 * p, p);
        adView.addView(skip, lp);
        adView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClick();
            }
        });
        skip.setOnClickListener(v -> dismiss());
        container.removeAllViews();
        container.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (listener != null) {
            listener.onAdShow();
        }
        secondsLeft = SHOW_SECONDS;
        countDown(skip);
    }

    private void countDown(TextView skip) {
        if (adView == null) {
            return;
        }
        if (secondsLeft <= 0) {
            dismiss();
            return;
        }
        skip.setText("跳过 " + secondsLeft);
        secondsLeft--;
        handler.postDelayed(() -> countDown(skip), 1000L);
    }

    private void dismiss() {
        if (adView == null) {
            return;
        }
        handler.removeCallbacksAndMessages(null);
        if (adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        adView = null;
        if (listener != null) {
            listener.onAdDismiss();
        }
    }
}
