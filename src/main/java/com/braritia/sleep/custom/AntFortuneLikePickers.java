/*
 * Sets up a two-wheel minutes/seconds linkage picker and reuses AntFortuneLikePicker.range for
 * both wheels, so each wheel holds the Integers 0 to 59.
 */
package com.braritia.sleep.custom;

import android.app.Activity;

import com.github.gzuliyujiang.wheelpicker.LinkagePicker;

/**
 * Timer picker of the scene page: minutes (0-59) and seconds (0-59), as Integers.
 */
public class AntFortuneLikePickers extends LinkagePicker {

    public AntFortuneLikePickers(Activity activity) {
        super(activity);
        setTitle("定时关闭");
        setLabel("分", "秒");
        // Both wheels share one bound; range(59) is inclusive, which gives 60 values per wheel.
        setData(AntFortuneLikePicker.range(59), AntFortuneLikePicker.range(59));
        // the page's own default time, 5 min 30 s
        setDefaultValue(5, 30);
    }
}
