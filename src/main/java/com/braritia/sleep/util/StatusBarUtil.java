/*
 * Sets up the system bars of an activity's window. setStatusBar lets content run under the status
 * bar. A screen that uses it needs a spacer at its top, sized by setMyBarHeight, to keep its
 * content clear of the bar.
 */
package com.braritia.sleep.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

/**
 * Status and navigation bar helpers.
 */
public class StatusBarUtil {

    /** Gives the view (a spacer at the top of a screen) the height of the status bar. */
    public static void setMyBarHeight(View view, Context context) {
        if (view == null || context == null) {
            return;
        }
        int height = getStatusBarHeight(context);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // A view not yet given layout params gets new ones, MATCH_PARENT wide and the bar's height
        // tall.
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        } else {
            params.height = height;
        }
        // setLayoutParams is needed even when the existing params object was changed in place,
        // because this call is what requests a new layout.
        view.setLayoutParams(params);
    }

    /** Transparent navigation bar, like the screens set up through ImmersionBar. */
    public static void setNavbarColor(Activity activity) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setNavigationBarColor(Color.TRANSPARENT);
    }

    /**
     * Lays the content out under the status bar, colours the bar with colorRes and uses dark
     * status bar icons.
     */
    public static void setStatusBar(Activity activity, int colorRes) {
        Window window = activity.getWindow();
        // A translucent status flag would keep the colour set below from showing, and
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be on for setStatusBarColor to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        // setSystemUiVisibility replaces any flags set earlier on the decor view rather than
        // adding to them.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    private static int getStatusBarHeight(Context context) {
        // getIdentifier answers 0 when the platform has no such dimen; the fallback below then
        // gives, for example, 72 px at density 3.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            return context.getResources().getDimensionPixelSize(resId);
        }
        // 24dp, the platform default
        return Math.round(24 * context.getResources().getDisplayMetrics().density);
    }
}
