// Stand-in for com.lxj.xpopup.impl.AttachListPopupView (no registry serves XPopup): a small list
// shown below (or above, near the screen's bottom) the Builder's atView; a pick reports
// (index, text) to the OnSelectListener and closes the popup.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

public class AttachListPopupView extends BasePopupView {
    private final String[] data;
    private final int[] iconIds;
    private final OnSelectListener listener;

    public AttachListPopupView(Context context, String[] data, int[] iconIds, OnSelectListener listener) {
        super(context);
        this.data = data == null ? new String[0] : data;
        this.iconIds = iconIds;
        this.listener = listener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        float d = getResources().getDisplayMetrics().density;
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        list.setMinimumWidth((int) (110 * d));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(6 * d);
        bg.setStroke((int) d, 0x22000000);
        list.setBackground(bg);
        for (int i = 0; i < data.length; i++) {
            final int index = i;
            TextView item = new TextView(getContext());
            item.setText(data[i]);
            item.setTextSize(15);
            item.setTextColor(0xFF333333);
            item.setGravity(Gravity.CENTER_VERTICAL);
            int p = (int) (14 * d);
            item.setPadding(p, (int) (10 * d), p, (int) (10 * d));
            if (iconIds != null && i < iconIds.length && iconIds[i] != 0) {
                item.setCompoundDrawablesWithIntrinsicBounds(iconIds[i], 0, 0, 0);
                item.setCompoundDrawablePadding((int) (8 * d));
            }
            // A pick always closes the popup here. XPopup dismisses after a selection only while
            // the Builder's autoDismiss option is on, which it is by default.
            item.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onSelect(index, data[index]);
                }
                dismiss();
            });
            list.addView(item);
        }
        addView(list);
    }

    @Override
    protected void placeWindow(WindowManager.LayoutParams lp) {
        View anchor = popupInfo.atView;
        if (anchor == null) {
            super.placeWindow(lp);
            return;
        }
        int[] loc = new int[2];
        anchor.getLocationOnScreen(loc);
        measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int screenH = getResources().getDisplayMetrics().heightPixels;
        int screenW = getResources().getDisplayMetrics().widthPixels;
        lp.gravity = Gravity.TOP | Gravity.START;
        lp.x = Math.max(0, Math.min(loc[0] + anchor.getWidth() - getMeasuredWidth(), screenW - getMeasuredWidth()));
        boolean below = loc[1] + anchor.getHeight() + getMeasuredHeight() <= screenH;
        lp.y = below ? loc[1] + anchor.getHeight() : Math.max(0, loc[1] - getMeasuredHeight());
    }
}
