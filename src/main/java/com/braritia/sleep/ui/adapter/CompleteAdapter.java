/*
 * Shows a selectable list of VideoInfoBean items, each with a picture, a title and a background
 * marking whether it is the current selection. The selected row is held in currentPosition. A tap
 * on a row stores its position, tells the listener set through setOnItemClickListener, and rebinds
 * every row so that only this row gets the selected background. The updateData and addData
 * overloads change the list, the selection or both, always acting on the list object passed to the
 * constructor and then rebinding all rows.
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

import androidx.recyclerview.widget.RecyclerView;

import com.braritia.sleep.R;
import com.zsxf.framework.bean.VideoInfoBean;

import java.util.List;

/**
 * 完成页面
 */
public class CompleteAdapter extends RecyclerView.Adapter<CompleteAdapter.RecyclerViewHolder> {
    private Activity mActivity;
    private List<VideoInfoBean> mList;
    private OnItemClickListener onItemClickListener;
    /**
     * Starts at 0, so the first row shows as selected until a tap or an update picks another.
     */
    private int currentPosition = 0;
    /**
     * Twelve images; position 12 starts again at the first.
     */
    private int[] sleepImage = new int[]{R.mipmap.bonfire_sound, R.mipmap.kafei_sound, R.mipmap.farm_sound,
            R.mipmap.forest_sound, R.mipmap.leaves_sound, R.mipmap.night_sound, R.mipmap.rain_sound,
            R.mipmap.heliu_sound, R.mipmap.boat_sound, R.mipmap.sea_sound, R.mipmap.thunder_sound, R.mipmap.train_sound};

    public CompleteAdapter(Activity mActivity, List<VideoInfoBean> mList) {
        Log.d("TAG--", mList.size() + "");
        this.mActivity = mActivity;
        this.mList = mList;
    }

    //定义回调接口
    public interface OnItemClickListener {
        public void onItemClick(int position);
    }

    //设置回调
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.d("TAG--", "onCreateViewHolder");
        View items = LayoutInflater.from(mActivity).inflate(R.layout.complete_data_item, null);
        RecyclerViewHolder viewHolder = new RecyclerViewHolder(items);
        try {
            // The position is read at click time; if a row leaving the list gives -1, no row
            // matches it and none is highlighted.
            viewHolder.ItemWoodenFish.setOnClickListener(v -> {
                int position = viewHolder.getAdapterPosition();
                currentPosition = position;
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
                notifyDataSetChanged();
            });
        } catch (Exception e) {
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        holder.setIsRecyclable(false);
        Log.d("TAG---index", String.valueOf(position));
        try {
            // Only the row equal to currentPosition gets cheek_s and every other row is reset to
            // cheek_n, which is why changing the selection rebinds all rows.
            if (currentPosition == position) {
                holder.linWooden.setBackground(mActivity.getResources().getDrawable(R.mipmap.cheek_s));
            } else {
                holder.linWooden.setBackground(mActivity.getResources().getDrawable(R.mipmap.cheek_n));
            }

            // The cover URL itself is never loaded; only whether it is empty picks between
            // rain_sound and the row's image in sleepImage.
            if (TextUtils.isEmpty(mList.get(position).getCoverImage()))
                com.bumptech.glide.Glide.with(mActivity).load(R.mipmap.rain_sound).into(holder.imageMusic);
            else
                com.bumptech.glide.Glide.with(mActivity).load(sleepImage[position % sleepImage.length]).into(holder.imageMusic);

            holder.textTitle.setText(mList.get(position).getTitle());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the rows and sets the selection together, so a single rebind shows both.
     */
    public void updateData(List<VideoInfoBean> dataList, int currentPosition) {
        try {
            mList.clear();
            mList.addAll(dataList);
            this.currentPosition = currentPosition;
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves the selection only; the rows are unchanged, but all are rebound so the previously
     * selected row loses its highlight.
     */
    public void updateData(int currentPosition) {
        try {
            this.currentPosition = currentPosition;
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the rows but keeps currentPosition, so the same index stays highlighted even if a
     * different item now sits there.
     */
    public void updateData(List<VideoInfoBean> dataList) {
        try {
            mList.clear();
            mList.addAll(dataList);
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends rows and moves the selection in the same rebind.
     */
    public void addData(List<VideoInfoBean> dataList, int currentPosition) {
        this.currentPosition = currentPosition;
        mList.addAll(dataList);
        notifyDataSetChanged();
    }

    /**
     * Appends rows and leaves the selection where it was.
     */
    public void addData(List<VideoInfoBean> dataList) {
        mList.addAll(dataList);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * ItemWoodenFish takes the row's taps, and linWooden carries the selection background.
     */
    class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageMusic;
        private TextView textTitle;
        private LinearLayout linWooden;
        private RelativeLayout ItemWoodenFish;

        public RecyclerViewHolder(View view) {
            super(view);
            imageMusic = view.findViewById(R.id.imageMusic);
            textTitle = view.findViewById(R.id.textTitle);
            linWooden = view.findViewById(R.id.linWooden);
            ItemWoodenFish = view.findViewById(R.id.ItemWoodenFish);
        }
    }
}
