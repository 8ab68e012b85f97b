/*
 * Feeds a RecyclerView with VideoInfoBean rows, each showing a cover image, a title and a duration
 * from item_second_grade. The list given to the constructor is kept by reference, so updateData
 * and addData edit the caller's list in place and then redraw every row. A tap on a row's
 * itemSecond layout reports that row's adapter position to the listener set through
 * setOnItemClickListener, then rebinds the whole list.
 */
package com.braritia.sleep.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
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
import com.zsxf.framework.bean.VideoInfoBean;

import java.util.List;

public class SecondAdapter extends RecyclerView.Adapter<SecondAdapter.RecyclerViewHolder> {
    private Activity mActivity;
    private List<VideoInfoBean> mList;
    private int currentPosition = 0;

    public SecondAdapter(Activity mActivity, List<VideoInfoBean> mList) {
        // The size is logged before the list is stored, so a null list throws NullPointerException
        // here and no adapter is built.
        Log.d("TAG--", mList.size() + "");
        this.mActivity = mActivity;
        this.mList = mList;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
    private OnItemClickListener onItemClickListener;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Log.d("TAG--","onCreateViewHolder");
        // Inflated with no parent, so layout_* attributes on the item's root element are not
        // applied.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_second_grade, null);
        RecyclerViewHolder holder = new RecyclerViewHolder(view);
        try {
            holder.itemSecond.setOnClickListener(view1 -> {
                // Read at tap time rather than captured at creation, because the row a holder
                // shows can change; it is -1 (NO_POSITION) when the holder has no current
                // position, and that value reaches the listener unchanged.
                int position = holder.getAdapterPosition();
                currentPosition = position;
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
                notifyDataSetChanged();
            });
        } catch (Exception ignored) {
        }
        return holder;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
        // 永远不复用
        holder.setIsRecyclable(false);
        Log.d("TAG---index", String.valueOf(position));
        try {
            // A null or empty cover URL falls back to the bundled banner drawable.
            if (TextUtils.isEmpty(mList.get(position).getCoverImage())) {
                Glide.with(mActivity).load(R.drawable.banner).into(holder.imageSecond);
            } else {
                Glide.with(mActivity).load(mList.get(position).getCoverImage()).into(holder.imageSecond);
            }
            holder.txtSecondTitle.setText(mList.get(position).getTitle());
            holder.txtSecondType.setText(mList.get(position).getDuration());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public void updateData(List<VideoInfoBean> lists) {
        try {
            // Clear runs before addAll, so a null lists leaves the adapter empty and the exception
            // is printed without a redraw; passing mList itself also ends with an empty list.
            mList.clear();
            mList.addAll(lists);
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public void addData(List<VideoInfoBean> lists) {
        // Unlike updateData, nothing catches a null lists here, so the NullPointerException
        // reaches the caller.
        mList.addAll(lists);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class RecyclerViewHolder extends RecyclerView.ViewHolder {
        public RecyclerViewHolder(View view) {
            super(view);
            imageSecond = view.findViewById(R.id.imageSecond);
            txtSecondTitle = view.findViewById(R.id.txtSecondTitle);
            txtSecondType = view.findViewById(R.id.txtSecondType);
            itemSecond = view.findViewById(R.id.itemSecond);
        }

        private ImageView imageSecond;
        private TextView txtSecondTitle;
        private TextView txtSecondType;
        private LinearLayout itemSecond;


    }
}
