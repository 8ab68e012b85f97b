/*
 * Binds banner slides for the banner library. Each DataBean becomes one slide whose only content
 * is an image loaded with Glide.
 */
package com.braritia.sleep.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.braritia.sleep.R;
import com.braritia.sleep.ui.bean.DataBean;
import com.braritia.sleep.view.ImageTitleHolder;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class ImageTitleAdapter extends BannerAdapter<DataBean, ImageTitleHolder> {

    //设置传入参数
    public ImageTitleAdapter(Context context,List<DataBean> beanList){
        super(beanList);
        mContext = context;
    }

    private Context mContext;

    /**
     * Inflates against the parent without attaching, so the slide gets the parent's layout params
     * and the library adds the view itself.
     */
    @Override
    public ImageTitleHolder onCreateHolder(ViewGroup parent, int viewType) {
        //这里的布局是用来显示轮播图的
        return new ImageTitleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_image_title, parent, false));
    }

    @Override
    public void onBindView(ImageTitleHolder holder, DataBean data, int position, int size) {
        // A missing or empty image URL falls back to the bundled banner drawable. Both loads scale
        // with fitCenter, and position and size have no effect on the result.
        try {
            if (StringUtils.isEmpty(data.getImageUrl())){
                Glide.with(mContext).load(R.drawable.banner).fitCenter().into(holder.imageView);
            }else {
                Glide.with(mContext).load(data.getImageUrl()).fitCenter().into(holder.imageView);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
