// Stand-in for com.github.gzuliyujiang.wheelpicker.LinkagePicker (no registry serves it): a bottom
// dialog with a 取消 / title / 确定 bar and two wheel columns (android.widget.NumberPicker), built in
// code. Subclasses supply the columns with setData() and the start selection with setDefaultValue();
// OK reports the selected items to onLinkagePicked(first, second, null) and closes the dialog.
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.github.gzuliyujiang.wheelpicker.contract.OnLinkagePickedListener;

import java.util.ArrayList;
import java.util.List;

public class LinkagePicker {
    protected final Activity activity;
    private final Dialog dialog;
    private final NumberPicker firstWheel, secondWheel;
    private final TextView firstLabel, secondLabel, titleView, okView, cancelView;
    private List<?> firstData = new ArrayList<>();
    private List<?> secondData = new ArrayList<>();
    private OnLinkagePickedListener listener;

    public LinkagePicker(Activity activity) {
        this.activity = activity;
        float d = activity.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(activity);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        cancelView = barText("取消", 0xFF999999, d);
        titleView = barText("", 0xFF333333, d);
        titleView.setGravity(Gravity.CENTER);
        okView = barText("确定", 0xFF3F7CF6, d);
        bar.addView(cancelView);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(okView);
        root.addView(bar);

        LinearLayout wheels = new LinearLayout(activity);
        wheels.setGravity(Gravity.CENTER);
        firstWheel = new NumberPicker(activity);
        firstLabel = barText("", 0xFF333333, d);
        secondWheel = new NumberPicker(activity);
        secondLabel = barText("", 0xFF333333, d);
        wheels.addView(firstWheel);
        wheels.addView(firstLabel);
        wheels.addView(secondWheel);
        wheels.addView(secondLabel);
        root.addView(wheels);

        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window w = dialog.getWindow();
        if (w != null) {
            w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            w.setGravity(Gravity.BOTTOM);
        }
        cancelView.setOnClickListener(v -> dialog.dismiss());
        okView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onLinkagePicked(getSelectedFirst(), getSelectedSecond(), null);
            }
            dialog.dismiss();
        });
    }

    private TextView barText(String text, int color, float d) {
        TextView t = new TextView(activity);
        t.setText(text);
        t.setTextSize(16);
        t.setTextColor(color);
        int p = (int) (14 * d);
        t.setPadding(p, p, p, p);
        return t;
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    /** Unit shown after each column, e.g. "时" and "分". */
    public void setLabel(CharSequence first, CharSequence second) {
        firstLabel.setText(first);
        secondLabel.setText(second);
    }

    /** The items of the two columns (shown with String.valueOf); the selection goes to the first item. */
    public void setData(List<?> first, List<?> second) {
        // The second column's items stay fixed whatever the first column shows, unlike the
        // library's LinkagePicker, where the second column's items follow the first column's
        // selection.
        firstData = first == null ? new ArrayList<>() : first;
        secondData = second == null ? new ArrayList<>() : second;
        fill(firstWheel, firstData);
        fill(secondWheel, secondData);
    }

    /** Selects the items equal (by String.valueOf) to the given values; call after setData(). */
    public void setDefaultValue(Object first, Object second) {
        select(firstWheel, firstData, first);
        select(secondWheel, secondData, second);
    }

    public void setOnLinkagePickedListener(OnLinkagePickedListener listener) {
        this.listener = listener;
    }

    public Object getSelectedFirst() {
        return firstData.isEmpty() ? null : firstData.get(firstWheel.getValue());
    }

    public Object getSelectedSecond() {
        return secondData.isEmpty() ? null : secondData.get(secondWheel.getValue());
    }

    public void show() {
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }

    private static void fill(NumberPicker wheel, List<?> data) {
        String[] shown = new String[data.size()];
        for (int i = 0; i < shown.length; i++) {
            shown[i] = String.valueOf(data.get(i));
        }
        wheel.setDisplayedValues(null); // before the range changes
        wheel.setMinValue(0);
        wheel.setMaxValue(Math.max(0, shown.length - 1));
        wheel.setDisplayedValues(shown.length == 0 ? null : shown);
        wheel.setValue(0);
        wheel.setWrapSelectorWheel(shown.length > 2);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
    }

    private static void select(NumberPicker wheel, List<?> data, Object value) {
        for (int i = 0; i < data.size(); i++) {
            if (String.valueOf(data.get(i)).equals(String.valueOf(value))) {
                wheel.setValue(i);
                return;
            }
        }
    }
}
