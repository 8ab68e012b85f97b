/*
 * Shows a consent dialog and reports the user's choice through a listener. showYsDialog reads the
 * "ysxy" preference: when it already holds "1", the listener's success() runs at once. Otherwise a
 * Builder inflates the layout, create() wires the buttons and the dialog is shown. Agreeing needs
 * the checkbox ticked and stores "1" before calling success(); declining stores "0" and calls
 * App.exitAPP(). The two text links each open WebViewActivity with a title and a config key.
 */
package com.braritia.sleep.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.SPUtils;
import com.github.lguipeng.library.animcheckbox.AnimCheckBox;
import com.braritia.sleep.App;
import com.braritia.sleep.R;
import com.braritia.sleep.ui.activity.WebViewActivity;
import com.braritia.sleep.ui.bean.DialogBean;
import com.braritia.sleep.util.AppUtils;

import me.leefeng.promptlibrary.PromptDialog;

public class AmDialog extends Dialog {

    public static void showYsDialog(final Context context, final YsDialogListener listener) {
        // Any value other than "1" counts as not yet agreed, including the default "0" used when
        // the key is missing, so the dialog appears again.
        boolean isOpen = SPUtils.getInstance().getString("ysxy", "0").equals("1");
        if (!isOpen) {
                final Builder builder = new Builder(context, listener);
                builder.create().show();
        } else {
            // With no listener, a user who has already agreed gets no callback at all.
            if (listener != null) {
                listener.success();
            }
        }
    }

    public interface YsDialogListener {
        void success();
        void error();
    }

    /**
     * Collects the views of one dialog instance; create() then attaches the click handlers and
     * returns the same AmDialog that the constructor built.
     */
    public static class Builder {
        private PromptDialog promptDialog;
        private AmDialog mDialog;
        private Context mContext;
        private View mLayout;//弹窗
        private TextView mClose;
        private TextView mFinish;
        private TextView mDescribe;//弹窗描述
        private YsDialogListener mlistener = null;//按钮状态监听
        private TextView mTvYS;
        private TextView mTvYH;
        private DialogBean bean;
        private AnimCheckBox yszcBox;

        public Builder(Context context, YsDialogListener listener) {
            this.mContext = context;
            this.mlistener = listener;
            // The cast requires the context to be an Activity; any other Context throws
            // ClassCastException when the Builder is constructed.
            promptDialog = new PromptDialog((Activity) context);
            mDialog = new AmDialog(context, R.style.Theme_AppCompat_Dialog);
            mLayout = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.dialog_itme, null, false);
            mDialog.addContentView(mLayout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mClose = mLayout.findViewById(R.id.tv_close);
            mFinish = mLayout.findViewById(R.id.tv_finish);
            mDescribe = mLayout.findViewById(R.id.tv_desc);
            mTvYS = mLayout.findViewById(R.id.tv_ys);
            mTvYH = mLayout.findViewById(R.id.tv_yh);
            yszcBox = mLayout.findViewById(R.id.yszcBox);
        }

        public AmDialog create() {
            // mClose acts as the agree button. With the box ticked it dismisses the dialog, stores
            // "1" so later showYsDialog calls skip the dialog, then calls success(). With the box
            // unticked it only shows a toast, and the dialog stays open.
            mClose.setOnClickListener(v -> {
                boolean isChecked = yszcBox.isChecked();
                if (isChecked) {
                    mDialog.dismiss();
                    SPUtils.getInstance().put("ysxy", "1");
                    if (mlistener != null) {
                        mlistener.success();
                    }
                } else {
                    Toast.makeText(mContext, "请勾选隐私政策和用户协议", Toast.LENGTH_SHORT).show();
                }

            });
            // Declining stores "0" before App.exitAPP(), so the next showYsDialog call shows the
            // dialog again.
            mFinish.setOnClickListener(v -> {
                mDialog.dismiss();
                SPUtils.getInstance().put("ysxy", "0");
                App.exitAPP();
            });
            String appName = AppUtils.getAppName(mContext);

            mDescribe.setText("   欢迎使用本产品!\n" +
                    "请您先阅读并了解《用户协议》和《隐私协议》我们将严格按照上述协议为你提供服务，为向您提供安全稳定的服务、保障您的账户财产安全、预防冒名登录，我们需要记录您的设备型号、MAC地址、IP地址、设备软件版本信息、设备序列号、设备传感器数据、唯一移动设备识别码（IMEI、IMSI、MEID、Android ID、UUID、IDFA、IDFV 、ICCID、OAID、SIM卡序列号）、已安装APP信息或运行中的进程信息。如果您不同意我们记录前述信息，可能无法完成风控验证，而无法使用我们的软件，点击同意表示您已阅读并同意全部条款，可以继续使用我们的产品和服务\n");
            mDialog.setContentView(mLayout);
            // Neither back nor a tap outside dismisses the dialog: it waits for agree or decline.
            mDialog.setCancelable(false);
            mDialog.setCanceledOnTouchOutside(false);

            SpannableString cSpannableString = new SpannableString("隐私政策");
            SpannableString yhSpannableString = new SpannableString("用户协议");


            // Both links open WebViewActivity and differ only in the title and key extras.
            mTvYS.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, WebViewActivity.class);
                    intent.putExtra("title", "隐私政策");
                    // The keyword extra carries a key name such as app.privacy.url, not an
                    // address.
                    intent.putExtra("keyword", "app.privacy.url");
                    mContext.startActivity(intent);
                }
            });
            mTvYH.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, WebViewActivity.class);
                    intent.putExtra("title", "用户协议");
                    intent.putExtra("keyword", "app.protocol.url");
                    mContext.startActivity(intent);
                }
            });
            // The returned dialog is not yet visible; showYsDialog calls show() on it.
            return mDialog;
        }
    }

    /**
     * Private, so instances come only from Builder.
     */
    private AmDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
