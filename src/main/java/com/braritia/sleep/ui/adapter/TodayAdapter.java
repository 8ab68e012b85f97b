/*
 * Binds each WeatherBean to a row of the caller-supplied layout through BaseQuickAdapter's convert
 * hook.
 */
package com.braritia.sleep.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.braritia.sleep.R;
import com.braritia.sleep.ui.bean.WeatherBean;

import java.util.List;

public class TodayAdapter extends BaseQuickAdapter<WeatherBean, BaseViewHolder> {

    public TodayAdapter(int layoutResId, @Nullable List<WeatherBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WeatherBean item) {
        // The layout passed to the constructor needs a txtAirQuality view; this is the only field
        // set per row.
        helper.setText(R.id.txtAirQuality, item.getAirQuality());
    }
}
