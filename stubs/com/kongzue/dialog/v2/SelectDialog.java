// Stand-in for com.kongzue.dialog.v2.SelectDialog (no registry serves it): a title/message dialog
// with one or two buttons, built on android.app.AlertDialog. Not cancelable until setCanCancel(true).
package com.kongzue.dialog.v2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class SelectDialog {
    private final AlertDialog dialog;

    private SelectDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public static SelectDialog show(Context context, String title, String msg, String okText,
                                    DialogInterface.OnClickListener onOk) {
        return show(context, title, msg, okText, onOk, null, null);
    }

    public static SelectDialog show(Context context, String title, String msg,
                                    String okText, DialogInterface.OnClickListener onOk,
                                    String cancelText, DialogInterface.OnClickListener onCancel) {
        AlertDialog.Builder b = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton(okText, onOk);
        if (cancelText != null) {
            b.setNegativeButton(cancelText, onCancel);
        }
        AlertDialog d = b.create();
        d.setCanceledOnTouchOutside(false);
        d.show();
        return new SelectDialog(d);
    }

    /** Whether back and a touch outside close the dialog. */
    public SelectDialog setCanCancel(boolean canCancel) {
        dialog.setCancelable(canCancel);
        dialog.setCanceledOnTouchOutside(canCancel);
        return this;
    }
}
