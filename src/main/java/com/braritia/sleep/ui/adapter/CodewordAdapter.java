/*
 * Shows video items with a cover image, a title and a heat count taken from each item's up-vote
 * value. The constructor keeps the caller's list by reference. updateData replaces its contents
 * and addData appends to it, and both redraw every row. A tap on a row records its position,
 * reports it to the listener and redraws the list.
 */
package com.braritia.sleep.ui.adapter;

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
import com.zsxf.framework.bean.VideoInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 热度列表
 */

public class CodewordAdapter extends RecyclerView.Adapter<CodewordAdapter.RecyclerViewHolder> {

    /**
     * The empty list is replaced by the constructor's argument, so it is never used.
     */
    private List<VideoInfoBean> mDataList = new ArrayList<>();

    private int currentPosition = 0;

    private Context mContext;

    private OnItemClickListener onItemClickListener;

    /**
     * Held by reference, so updateData and addData change the caller's list as well.
     */
    public CodewordAdapter(Context context, List<VideoInfoBean> dataList) {
        mContext = context;
        mDataList = dataList;
    }

    /**
     * Has no exception handling, so a null argument throws to the caller. Passing the held list
     * itself empties it, because it is cleared before it is filled.
     */
    public void updateData(List<VideoInfoBean> list) {
        mDataList.clear();
        mDataList.addAll(list);
        notifyDataSetChanged();
    }

    public void addData(List<VideoInfoBean> list) {
        mDataList.addAll(list);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflated with no parent, so the root's layout attributes are not tied to the
        // RecyclerView's layout params.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_code_word_t, null);
        RecyclerViewHolder holderItem = new RecyclerViewHolder(view);
        try {
            // Position is read when the tap happens, because the listener is set once per holder
            // and not on each bind.
            holderItem.itemHits.setOnClickListener(v -> {
                int position = holderItem.getAdapterPosition();
                currentPosition = position;
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
                //点击刷新
                notifyDataSetChanged();
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
        return holderItem;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
        try {
            // A null or blank cover address shows the local banner drawable. Otherwise the remote
            // image is loaded and scaled with fitCenter.
            if (TextUtils.isEmpty(mDataList.get(position).getCoverImage())) {
                Glide.with(mContext).load(R.drawable.banner).into(holder.imageHits);
            } else {
                //加载完整的图片
                Glide.with(mContext).load(mDataList.get(position).getCoverImage()).fitCenter().into(holder.imageHits);
            }

            holder.txtHitsTitle.setText(mDataList.get(position).getTitle());
            // The label is joined with the up-vote value by string concatenation, so a value of
            // 120 shows as 热度：120.
            holder.txtHits.setText("热度：" + mDataList.get(position).getUpVote());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of throwing.
        return mDataList != null ? mDataList.size() : 0;
    }


    /**
     * Unlike the holders in the other adapters here, this one is static, so it keeps no reference
     * to its adapter.
     */
    static class RecyclerViewHolder extends RecyclerView.ViewHolder {

        private TextView txtHitsTitle;

        private ImageView imageHits;

        private TextView txtHits;

        private LinearLayout itemHits;

        public RecyclerViewHolder(View view) {
            super(view);

            txtHitsTitle = view.findViewById(R.id.txtHitsTitle);
            imageHits = view.findViewById(R.id.imageHits);
            txtHits = view.findViewById(R.id.txtHits);
            itemHits = view.findViewById(R.id.itemHits);

        }
    }


    /**
     * Receives the adapter position of the tapped row.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}
