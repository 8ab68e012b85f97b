/*
 * Stand-in for the maker's client library (com.zsxf.framework), which no registry serves:
 * a dialog listing the given login modes ("phone", "qq", "weixin"); picking one calls the
 * matching LoginListener method.
 */
package com.zsxf.framework.component;

import android.app.Activity;
import android.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

public class LoginDialogUtil {
    public interface LoginListener {
        void loginFromWX();

        void loginFromQQ();

        void loginFromAccount();
    }

    /** Shows the modes it knows, in the given order; unknown modes are left out. */
    public static void showLoginDialog(Activity activity, String[] modes, LoginListener listener) {
        List<String> shown = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        for (String mode : modes) {
            String label = label(mode);
            if (label != null) {
                shown.add(mode);
                labels.add(label);
            }
        }
        new AlertDialog.Builder(activity)
                .setTitle("选择登录方式")
                .setItems(labels.toArray(new String[0]), (dialog, which) -> {
                    dialog.dismiss();
                    switch (shown.get(which)) {
                        case "qq":
                            listener.loginFromQQ();
                            break;
                        case "weixin":
                            listener.loginFromWX();
                            break;
                        default:
                            listener.loginFromAccount();
                            break;
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private static String label(String mode) {
        if ("phone".equals(mode)) {
            return "手机号登录";
        } else if ("qq".equals(mode)) {
            return "QQ登录";
        } else if ("weixin".equals(mode)) {
            return "微信登录";
        }
        return null;
    }
}
