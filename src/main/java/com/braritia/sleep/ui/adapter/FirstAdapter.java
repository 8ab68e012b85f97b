/*
 * Lists VideoInfoBean items as rows inflated from item_first_grade, each with a cover image, title
 * and duration. The list passed to the constructor is used directly as the backing data.
 * updateData and addData change it and then call notifyDataSetChanged, so every row is bound
 * again. Clicking a row's container stores its position, tells the optional listener and rebinds
 * all rows.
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
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.braritia.sleep.R;
import com.zsxf.framework.bean.VideoInfoBean;

import java.util.List;

public class FirstAdapter extends RecyclerView.Adapter<FirstAdapter.RecyclerViewHolder> {

    //列表数据
    private List<VideoInfoBean> mList;
    //activity
    private Activity mActivity;


    private int currentPosition = 0;

    private OnItemClickListener onItemClickListener;

    /**
     * The list cannot be null, as its size is read for the log. The caller's list is shared with
     * the adapter, so later updates alter it as well.
     */
    public FirstAdapter(Activity activity, List<VideoInfoBean> list) {
        Log.d("TAG--", list.size() + "");
        this.mActivity = activity;
        this.mList = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Log.d("TAG--", "onCreateViewHolder");
        RecyclerViewHolder holder = new RecyclerViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_first_grade, null));
        try {
            holder.itemFirst.setOnClickListener(view -> {
                // The index is fetched when the click occurs so it matches the current data. It is
                // -1 if a layout is still pending.
                int index = holder.getAdapterPosition();
                currentPosition = index;
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(index);
                }
                notifyDataSetChanged();
            });
        } catch (Exception e) {

        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        // Marks the holder as not recyclable, so rows that leave the screen are dropped rather
        // than reused.
        holder.setIsRecyclable(false);
        Log.d("TAG---index", String.valueOf(position));
        try {
            // An item whose cover is null or empty gets the bundled banner image; otherwise Glide
            // loads the cover value, scoped to the activity.
            if (TextUtils.isEmpty(mList.get(position).getCoverImage())) {
                Glide.with(mActivity).load(R.drawable.banner).into(holder.imageFirst);
            } else {
                Glide.with(mActivity).load(mList.get(position).getCoverImage()).into(holder.imageFirst);
            }
            holder.txtFirstTitle.setText(mList.get(position).getTitle());
            holder.txtFirstType.setText(mList.get(position).getDuration());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Because mList is cleared first, the argument must not be mList itself, or the result is an
     * empty list. A null argument throws after the clear, and the exception is printed with no
     * refresh.
     */
    public void updateData(List<VideoInfoBean> listData) {
        try {
            mList.clear();
            mList.addAll(listData);
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds rows after the existing ones. A null list throws to the caller.
     */
    public void addData(List<VideoInfoBean> listData) {
        mList.addAll(listData);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Caches the four views of one row so binding does no repeated lookups.
     */
    class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageFirst;
        private TextView txtFirstTitle;
        private TextView txtFirstType;
        private LinearLayout itemFirst;

        public RecyclerViewHolder(View rootView) {
            super(rootView);
            imageFirst = rootView.findViewById(R.id.imageFirst);
            txtFirstTitle = rootView.findViewById(R.id.txtFirstTitle);
            txtFirstType = rootView.findViewById(R.id.txtFirstType);
            itemFirst = rootView.findViewById(R.id.itemFirst);

        }
    }

    /**
     * Gets the adapter position of the tapped row.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
