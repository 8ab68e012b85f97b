/*
 * Shows scene background choices, each with a title, an image, a VIP badge and a highlight for the
 * selected row. The selected row is held in currentPosition. The second constructor, taps, and the
 * updateData and addData overloads that take a position all set it, and each change redraws every
 * row. onBindViewHolder compares each row with currentPosition to pick its background. It decides
 * the badge from the row index, the pay flag in InitAdConfig and the VIP state from ResponseUtils.
 */
package com.braritia.sleep.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.braritia.sleep.R;
import com.braritia.sleep.data.InitAdConfig;
import com.braritia.sleep.util.ResponseUtils;
import com.zsxf.framework.bean.VideoInfoBean;

import java.util.List;

/**
 * 场景背景图
 */

public class BackBgAdapter extends RecyclerView.Adapter<BackBgAdapter.RecyclerViewHolder> {

    /**
     * Held by reference, so the update and add methods change the caller's own list.
     */
    private List<VideoInfoBean> mList;
    private Activity mActivity;
    private int currentPosition = 0;

    public BackBgAdapter(Activity activity, List<VideoInfoBean> mList) {
        Log.d("TAG--", mList.size() + "");
        this.mActivity = activity;
        this.mList = mList;
    }

    /**
     * Starts with row pos highlighted instead of row 0.
     */
    public BackBgAdapter(Activity activity, List<VideoInfoBean> mList, int pos) {
        Log.d("TAG--", mList.size() + "");
        this.currentPosition = pos;
        this.mActivity = activity;
        this.mList = mList;
    }


    //点击事件
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Local images picked by row index: row 0 gets scene0, row 1 gets scene01, and so on up to row
     * 5 with scene05.
     */
    private int[] sleepImage = {R.mipmap.scene0, R.mipmap.scene01
            , R.mipmap.scene02, R.mipmap.scene03, R.mipmap.scene04, R.mipmap.scene05};


    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Log.d("TAG--", "onCreateViewHolder");
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_open_dialog_bg, null);
        RecyclerViewHolder holderItem = new RecyclerViewHolder(view);
        try {
            // A tap makes this row the selected one, tells the listener, and redraws everything so
            // the highlight moves to it.
            holderItem.ItemWoodenFishBg.setOnClickListener(v -> {
                int position = holderItem.getAdapterPosition();
                currentPosition = position;
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
                notifyDataSetChanged();
            });
        } catch (Exception ignored) {

        }
        return holderItem;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
        // Non-recyclable holders are rebuilt rather than reused, so no view state carries over
        // from another row.
        holder.setIsRecyclable(false);
        Log.d("TAG---index", String.valueOf(position));
        try {
            // Rows 0 and 1 never show the VIP badge. From row 2 on, it shows only when the pay
            // flag is on and the user is not a VIP. For example, row 3 with pay on and a non-VIP
            // user shows it, while the same row with pay off hides it.
            if (position <= 1) {
                holder.imageVipFBg.setVisibility(View.GONE);
            } else {
                if (InitAdConfig.isOpenPayFlag()) {
                    if (ResponseUtils.isVipUser()) {
                        holder.imageVipFBg.setVisibility(View.GONE);
                    } else {
                        holder.imageVipFBg.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.imageVipFBg.setVisibility(View.GONE);
                }
            }

            holder.openTitle.setText(mList.get(position).getTitle());
            // The cover image address only decides which local image to use and is never loaded
            // itself. An empty address gives scene0, otherwise the row's index picks from
            // sleepImage, so row 2 gets scene02.
            if (TextUtils.isEmpty(mList.get(position).getCoverImage())) {
                Glide.with(mActivity).load(R.mipmap.scene0).into(holder.imageWoodenBg);
            } else {
                Glide.with(mActivity).load(sleepImage[position]).into(holder.imageWoodenBg);
            }
            // Only the row equal to currentPosition gets the selected background, and every other
            // row gets the plain one.
            if (currentPosition == position) {
                holder.linWoodenBg.setBackground(mActivity.getResources().getDrawable(R.drawable.music_bg_color_item));
            } else {
                holder.linWoodenBg.setBackground(mActivity.getResources().getDrawable(R.drawable.music_bg_color_n_item));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the contents and moves the highlight in one redraw.
     */
    public void updateData(List<VideoInfoBean> list, int position) {
        try {
            currentPosition = position;
            mList.clear();
            mList.addAll(list);
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves only the highlight and leaves the list unchanged.
     */
    public void updateData(int position) {
        try {
            currentPosition = position;
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateData(List<VideoInfoBean> list) {
        try {
            mList.clear();
            mList.addAll(list);
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends rows and also moves the highlight; the single-argument form below only appends.
     */
    public void addData(List<VideoInfoBean> list, int position) {
        currentPosition = position;
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void addData(List<VideoInfoBean> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    /**
     * Views are looked up once when the holder is created.
     */
    class RecyclerViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageWoodenBg;

        private TextView openTitle;

        private LinearLayout linWoodenBg;

        private RelativeLayout ItemWoodenFishBg;

        private ImageView imageVipFBg;


        public RecyclerViewHolder(View view) {
            super(view);

            imageVipFBg = view.findViewById(R.id.imageVipFBg);
            imageWoodenBg = view.findViewById(R.id.imageWoodenBg);
            openTitle = view.findViewById(R.id.openTitle);
            linWoodenBg = view.findViewById(R.id.linWoodenBg);
            ItemWoodenFishBg = view.findViewById(R.id.ItemWoodenFishBg);


        }
    }

    /**
     * Receives the adapter position of the tapped row.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
