/*
 * Shows a list of category rows, each with an image, a name and a description. The list passed to
 * the constructor is kept by reference. updateData and addData change that same list in place and
 * then redraw every row. A tap on a row's container records its position, reports it to the
 * registered listener and redraws the list.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.braritia.sleep.R;
import com.braritia.sleep.entity.CategoryBean;

import java.util.List;

/**
 * 分类图集列表
 */

public class AtlasAdapter extends RecyclerView.Adapter<AtlasAdapter.RecyclerViewHolder> {

    /**
     * This is the caller's own list, not a copy, so updateData and addData also change the list
     * the caller holds.
     */
    private final List<CategoryBean.RowsBean> mList;
    private final Activity mActivity;
    private int currentPosition = 0;


    /**
     * The list must not be null, since its size is read and logged before anything else.
     */
    public AtlasAdapter(Activity activity, List<CategoryBean.RowsBean> mList) {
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
        // Passing the parent with attach set to false gives the row the parent's layout params,
        // while RecyclerView still does the attaching itself.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.atlas_data_item, parent, false);
        RecyclerViewHolder holderItem = new RecyclerViewHolder(view);
        try {
            // The listener is set once per holder, not on each bind, so it reads the position when
            // the tap happens; during a pending change that value can be NO_POSITION (-1), and it
            // is passed on unchanged.
            holderItem.linAtlasDream.setOnClickListener(v -> {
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
        // Holders are marked non-recyclable, so once a row scrolls away RecyclerView creates a
        // fresh holder instead of reusing this one.
        holder.setIsRecyclable(false);
        Log.d("TAG---index", String.valueOf(position));
        try {
            // TextUtils.isEmpty counts null as empty, so a missing or blank image address shows
            // the local no_record image.
            if (TextUtils.isEmpty(mList.get(position).getCategoryImage())) {
                Glide.with(mActivity).load(R.mipmap.no_record).into(holder.atlasImage);
            } else {
                Glide.with(mActivity).load(mList.get(position).getCategoryImage()).into(holder.atlasImage);
            }
            holder.txtAlTitle.setText(mList.get(position).getCategoryName());
            holder.txtAlContent.setText(mList.get(position).getDescription());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The list is cleared before it is filled, so passing mList itself empties it and leaves it
     * empty.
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
     * Unlike updateData, this has no try block, so a null list throws to the caller.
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

        private ImageView atlasImage;

        private TextView txtAlTitle;

        private TextView txtThumbsUp;

        private TextView txtAlContent;

        private RelativeLayout linAtlasDream;


        public RecyclerViewHolder(View view) {
            super(view);

            atlasImage = view.findViewById(R.id.atlasImage);
            txtAlTitle = view.findViewById(R.id.txtAlTitle);
            txtThumbsUp = view.findViewById(R.id.txtThumbsUp);
            txtAlContent = view.findViewById(R.id.txtAlContent);
            linAtlasDream = view.findViewById(R.id.linAtlasDream);
        }
    }

    /**
     * Receives the adapter position of the tapped row.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
