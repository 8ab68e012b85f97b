/*
 * Lists CategoryBean.RowsBean categories in a RecyclerView, each row showing a rotating avatar, a
 * category image, a name and a description from item_video_writing. The list given to the
 * constructor is kept by reference and edited in place by updateData and addData, which then
 * redraw every row. A tap on linImproveSleep passes the row's adapter position to the listener
 * from setOnItemClickListener and rebinds the whole list. Holders are left recyclable, so each
 * bind sets every view it fills.
 */
package com.braritia.sleep.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.braritia.sleep.R;
import com.braritia.sleep.entity.CategoryBean;

import java.util.ArrayList;
import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.RecyclerViewHolder> {
    private Context mContext;
    /**
     * This empty list is replaced by the constructor's argument, which may be null; getItemCount
     * guards that case, but updateData and addData would then throw NullPointerException.
     */
    private List<CategoryBean.RowsBean> mDataList = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private int currentPosition = 0;
    /**
     * Avatar per row, indexed by adapter position. For example, row 0 gets head_portrait1, row
     * 4 gets head_portrait40 and row 5 head_portrait1 again.
     */
    private final int[] avatars = new int[]{R.mipmap.head_portrait1, R.mipmap.head_portrait17
            , R.mipmap.head_portrait18, R.mipmap.head_portrait19, R.mipmap.head_portrait40};

    public VideoAdapter(Context mContext, List<CategoryBean.RowsBean> mDataList) {
        this.mContext = mContext;
        this.mDataList = mDataList;
    }

    public void updateData(List<CategoryBean.RowsBean> lists) {
        // Not wrapped in try, so a null lists throws after clear has already emptied the list;
        // passing mDataList itself also ends with an empty list.
        mDataList.clear();
        mDataList.addAll(lists);
        notifyDataSetChanged();
    }

    public void addData(List<CategoryBean.RowsBean> lists) {
        mDataList.addAll(lists);
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent, so layout_* attributes on the item's root element are not
        // applied.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_video_writing, null);
        RecyclerViewHolder holder = new RecyclerViewHolder(view);
        try {
            holder.linImproveSleep.setOnClickListener(view1 -> {
                // Read at tap time, because a recycled holder may show a different row by then; it
                // can be -1 (NO_POSITION), which the listener receives as is.
                int position = holder.getAdapterPosition();
                currentPosition = position;
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
                notifyDataSetChanged();
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return holder;
    }



    @SuppressLint("CheckResult")
    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
        try {
            // Position 7 wraps to index 7 % 5 = 2, so that row shows head_portrait18.
            Glide.with(mContext).load(avatars[position % avatars.length]).into(holder.itemVideoImage);
            if (TextUtils.isEmpty(mDataList.get(position).getCategoryImage())) {
                Glide.with(mContext).load(R.drawable.banner).into(holder.niceImage);
            } else {
                // Only remote images are scaled with fitCenter; the banner fallback is loaded
                // without it.
                Glide.with(mContext).load(mDataList.get(position).getCategoryImage())
                        .fitCenter()
                        .into(holder.niceImage);
            }
            holder.videoName.setText(mDataList.get(position).getCategoryName());
            holder.textName.setText(mDataList.get(position).getDescription());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mDataList != null ? mDataList.size() : 0;
    }

    static class RecyclerViewHolder extends RecyclerView.ViewHolder {
        public RecyclerViewHolder(View view) {
            super(view);
            itemVideoImage = view.findViewById(R.id.itemVideoImage);
            textName = view.findViewById(R.id.textName);
            textWriter = view.findViewById(R.id.textWriter);
            linImproveSleep = view.findViewById(R.id.linImproveSleep);
            niceImage = view.findViewById(R.id.niceImage);
            videoName = view.findViewById(R.id.videoName);
        }

        private ImageView itemVideoImage;
        private TextView textName;
        private TextView textWriter;
        private LinearLayout linImproveSleep;
        private ImageView niceImage;
        private TextView videoName;

    }
}
