/*
 * Shows a list of category images, with no text. The constructor keeps the caller's list by
 * reference. updateData replaces its contents and addData appends to it, and both then redraw
 * every row. A tap on a row records its position, reports it to the listener and redraws the list.
 */
package com.braritia.sleep.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.braritia.sleep.R;
import com.braritia.sleep.entity.CategoryBean;

import java.util.List;

/**
 * 基础分类图片
 */

public class BasicsAdapter extends RecyclerView.Adapter<BasicsAdapter.RecyclerViewHolder> {

    /**
     * The caller's list, not a copy, so changes made here also show in the caller's list.
     */
    private List<CategoryBean.RowsBean> mList;
    private Activity mActivity;
    private int currentPosition = 0;


    /**
     * The list must not be null, since its size is logged first.
     */
    public BasicsAdapter(Activity activity, List<CategoryBean.RowsBean> mList) {
        Log.d("TAG--", mList.size() + "");
        this.mActivity = activity;
        this.mList = mList;

    }

    //点击事件
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Log.d("TAG--", "onCreateViewHolder");
        // Inflated with no parent, so the root's layout attributes are not tied to the
        // RecyclerView's layout params.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_basics_data, null);
        RecyclerViewHolder holderItem = new RecyclerViewHolder(view);
        try {
            // Position is read when the tap happens, so it is right even after rows shift; it can
            // be NO_POSITION (-1) during a pending change.
            holderItem.basicsLay.setOnClickListener(v -> {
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
        // The holder is kept out of reuse, so each row that comes back into view gets a newly
        // created holder.
        holder.setIsRecyclable(false);
        Log.d("TAG---index", String.valueOf(position));
        try {
            // A null or blank image address falls back to the local no_record image.
            if (TextUtils.isEmpty(mList.get(position).getCategoryImage())) {
                Glide.with(mActivity).load(R.mipmap.no_record).into(holder.imageBasics);
            } else {
                Glide.with(mActivity).load(mList.get(position).getCategoryImage()).into(holder.imageBasics);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clearing first means that passing mList itself leaves the list empty.
     */
    public void updateData(List<CategoryBean.RowsBean> list) {
        try {
            mList.clear();
            mList.addAll(list);
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Has no exception handling, so a null list throws to the caller.
     */
    public void addData(List<CategoryBean.RowsBean> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    class RecyclerViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageBasics;

        private RelativeLayout basicsLay;


        public RecyclerViewHolder(View view) {
            super(view);

            imageBasics = view.findViewById(R.id.imageBasics);
            basicsLay = view.findViewById(R.id.basicsLay);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
