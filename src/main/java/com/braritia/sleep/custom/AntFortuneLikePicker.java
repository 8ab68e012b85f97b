/*
 * Builds a two-wheel linkage picker for hours and minutes, fills both wheels from range, and
 * starts at 0 h 30 min.
 */
package com.braritia.sleep.custom;

import android.app.Activity;

import com.github.gzuliyujiang.wheelpicker.LinkagePicker;

import java.util.ArrayList;
import java.util.List;

/**
 * Timer picker of the home page: hours (0-23) and minutes (0-59), as Integers.
 */
public class AntFortuneLikePicker extends LinkagePicker {

    public AntFortuneLikePicker(Activity activity) {
        super(activity);
        setTitle("定时关闭");
        setLabel("时", "分");
        // range(23) gives 24 entries, 0 through 23 inclusive.
        setData(range(23), range(59));
        // The defaults must be values the lists contain, and the lists hold Integers.
        setDefaultValue(0, 30);
    }

    /**
     * The upper bound is inclusive, so range(59) gives 60 items, 0..59; a negative max gives an
     * empty list. The method is package-private so that AntFortuneLikePickers can reuse it.
     */
    static List<Integer> range(int max) {
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i <= max; i++) {
            list.add(i);
        }
        return list;
    }
}
