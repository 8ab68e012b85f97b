// Stand-in for me.leefeng.promptlibrary.PromptDialog (no registry serves it): a small code-built
// dialog over the activity showing a loading spinner or a success / error / info mark with a text.
// Loading stays until dismiss(); the other prompts close by themselves.
package me.leefeng.promptlibrary;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class PromptDialog {
    /** How long a success / error / info prompt stays before it closes itself. */
    private static final long AUTO_CLOSE_MS = 1500L;

    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Dialog dialog;
    private LinearLayout box;
    private ProgressBar progress;
    private TextView mark;
    private TextView text;
    private long animDuration = 300L;

    public PromptDialog(Activity activity) {
        this.activity = activity;
    }

    /** Duration of the fade-in of the prompt box. */
    public void setViewAnimDuration(long duration) {
        animDuration = Math.max(0L, duration);
    }

    public void showLoading(String msg) {
        show(null, msg, false);
    }

    public void showSuccess(String msg) {
        show("✓", msg, true);
    }

    public void showError(String msg) {
        show("✕", msg, true);
    }

    public void showInfo(String msg) {
        show("i", msg, true);
    }

    /** Shows the success prompt once delay ms have passed (e.g. after a previous prompt closed). */
    public void showSuccessDelay(final String msg, long delay) {
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(() -> showSuccess(msg), Math.max(0L, delay));
    }

    /** Closes whatever prompt is showing and drops a pending one. */
    public void dismiss() {
        handler.removeCallbacksAndMessages(null);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void show(String symbol, String msg, boolean autoClose) {
        handler.removeCallbacksAndMessages(null);
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (dialog == null) {
            build();
        }
        progress.setVisibility(symbol == null ? View.VISIBLE : View.GONE);
        mark.setVisibility(symbol == null ? View.GONE : View.VISIBLE);
        mark.setText(symbol == null ? "" : symbol);
        text.setText(msg == null ? "" : msg);
        dialog.setCancelable(autoClose);
        if (!dialog.isShowing()) {
            box.setAlpha(0f);
            dialog.show();
            box.animate().alpha(1f).setDuration(animDuration).start();
        }
        if (autoClose) {
            handler.postDelayed(this::dismiss, AUTO_CLOSE_MS);
        }
    }

    private void build() {
        float d = activity.getResources().getDisplayMetrics().density;
        box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setMinimumWidth((int) (120 * d));
        int pad = (int) (16 * d);
        box.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(8 * d);
        box.setBackground(bg);

        progress = new ProgressBar(activity);
        box.addView(progress, new LinearLayout.LayoutParams((int) (40 * d), (int) (40 * d)));
        mark = new TextView(activity);
        mark.setTextColor(Color.WHITE);
        mark.setTextSize(28);
        mark.setGravity(Gravity.CENTER);
        box.addView(mark);
        text = new TextView(activity);
        text.setTextColor(Color.WHITE);
        text.setTextSize(14);
        text.setGravity(Gravity.CENTER);
        text.setPadding(0, (int) (8 * d), 0, 0);
        box.addView(text);

        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(box);
        dialog.setCanceledOnTouchOutside(false);
        Window w = dialog.getWindow();
        if (w != null) {
            w.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            w.clearFlags(android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }
}
