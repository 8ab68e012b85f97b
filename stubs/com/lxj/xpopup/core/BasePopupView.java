// Stand-in for com.lxj.xpopup.core.BasePopupView (no registry serves XPopup): a FrameLayout that
// inflates getImplLayoutId() into itself, then runs onCreate() once; show() puts it in a Dialog
// window (or, in view mode, on top of the activity's content view) and dismiss() takes it away.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

public abstract class BasePopupView extends FrameLayout {
    protected PopupInfo popupInfo = new PopupInfo();
    private boolean created;
    private boolean destroyed;
    private boolean showing;
    private Dialog dialog;
    private FrameLayout overlay;

    public BasePopupView(Context context) {
        super(context);
    }

    public void setPopupInfo(PopupInfo info) {
        popupInfo = info;
    }

    /** Layout inflated into this view before onCreate(); 0 when the popup builds its views in code. */
    protected int getImplLayoutId() {
        return 0;
    }

    protected int getPopupGravity() {
        return Gravity.CENTER;
    }

    protected int getPopupWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    /** Lets a popup place its dialog window (attach popups sit next to their view). */
    protected void placeWindow(WindowManager.LayoutParams lp) {
        lp.gravity = getPopupGravity();
    }

    // Lifecycle hooks for subclasses.
    protected void onCreate() {
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }

    protected void onDestroy() {
    }

    /**
     * Here the popup appears and goes away at once, with no enter or exit animation, unlike
     * XPopup, whose popups animate in and out.
     */
    public BasePopupView show() {
        if (destroyed || showing) {
            return this;
        }
        if (!created) {
            created = true;
            int id = getImplLayoutId();
            if (id != 0) {
                LayoutInflater.from(getContext()).inflate(id, this, true);
            }
            onCreate();
        }
        Activity activity = findActivity(getContext());
        if (popupInfo.isViewMode && activity != null) {
            showOnContent(activity);
        } else {
            showInDialog();
        }
        showing = true;
        onShow();
        return this;
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss(); // its dismiss listener finishes the work
        } else {
            afterDismiss();
        }
    }

    private void showInDialog() {
        dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(this, new ViewGroup.LayoutParams(getPopupWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnDismissListener(d -> afterDismiss());
        Window w = dialog.getWindow();
        if (w != null) {
            w.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            w.setLayout(getPopupWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams lp = w.getAttributes();
            placeWindow(lp);
            w.setAttributes(lp);
            if (!popupInfo.hasShadowBg) {
                w.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
            w.setSoftInputMode(popupInfo.moveUpToKeyboard
                    ? WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                    : WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }
        dialog.show();
    }

    private void showOnContent(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        overlay = new FrameLayout(getContext());
        if (popupInfo.hasShadowBg) {
            overlay.setBackgroundColor(0x7F000000);
        }
        overlay.setOnClickListener(v -> dismiss()); // a touch outside the popup closes it
        overlay.setFocusableInTouchMode(true);
        overlay.setOnKeyListener((v, code, event) -> {
            if (code == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                dismiss();
                return true;
            }
            return code == KeyEvent.KEYCODE_BACK;
        });
        setClickable(true); // touches on the popup itself stay here
        overlay.addView(this, new FrameLayout.LayoutParams(getPopupWidth(),
                ViewGroup.LayoutParams.WRAP_CONTENT, getPopupGravity()));
        content.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        overlay.requestFocus();
    }

    private void afterDismiss() {
        if (!showing) {
            return;
        }
        showing = false;
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (overlay != null && overlay.getParent() instanceof ViewGroup) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
        }
        overlay = null;
        dialog = null;
        onDismiss();
        if (popupInfo.isDestroyOnDismiss) {
            destroyed = true;
            onDestroy();
        }
    }

    private static Activity findActivity(Context c) {
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }
}
