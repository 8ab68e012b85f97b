/*
 * Shows a list of VideoInfoBean items as rows from item_fifth_grade, each with a cover image,
 * title and duration. The constructor's list is the live backing data, and updateData and addData
 * change it in place before rebinding every row. A click on a row's container records its
 * position, forwards it to the optional listener and rebinds the list.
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

public class FifthAdapter extends RecyclerView.Adapter<FifthAdapter.RecyclerViewHolder> {

    //列表数据
    private List<VideoInfoBean> mList;
    //activity
    private Activity mActivity;


    private int currentPosition = 0;

    private OnItemClickListener onItemClickListener;

    /**
     * list must be non-null since its size is logged. It is kept by reference, not copied.
     */
    public FifthAdapter(Activity activity, List<VideoInfoBean> list) {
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
        RecyclerViewHolder holder = new RecyclerViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_fifth_grade, null));
        try {
            holder.itemFifth.setOnClickListener(view -> {
                // The position is looked up at click time because items can move after data
                // updates. It may be -1 during a pending layout.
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
        // This holder is kept out of the reuse pool, so new holders are inflated as rows scroll
        // into view.
        holder.setIsRecyclable(false);
        Log.d("TAG---index", String.valueOf(position));
        try {
            // TextUtils.isEmpty is true for both null and "", and either case shows the bundled
            // banner drawable. Glide.with(mActivity) ties each load to the activity's lifecycle.
            if (TextUtils.isEmpty(mList.get(position).getCoverImage())) {
                Glide.with(mActivity).load(R.drawable.banner).into(holder.imageFifth);
            } else {
                Glide.with(mActivity).load(mList.get(position).getCoverImage()).into(holder.imageFifth);
            }
            holder.txtFifthTitle.setText(mList.get(position).getTitle());
            // The duration value is what the view named as the type field shows.
            holder.txtFifthType.setText(mList.get(position).getDuration());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * mList is cleared before copying, so listData must be a different object; passing mList
     * leaves it empty. A null argument throws in addAll after the clear, and the exception is
     * printed without a notification.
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
     * Appends at the end. A null argument is not caught and reaches the caller.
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
     * Holds the row's image, two text views and the clickable container, found once per inflated
     * row.
     */
    class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageFifth;
        private TextView txtFifthTitle;
        private TextView txtFifthType;
        private LinearLayout itemFifth;

        public RecyclerViewHolder(View rootView) {
            super(rootView);
            imageFifth = rootView.findViewById(R.id.imageFifth);
            txtFifthTitle = rootView.findViewById(R.id.txtFifthTitle);
            txtFifthType = rootView.findViewById(R.id.txtFifthType);
            itemFifth = rootView.findViewById(R.id.itemFifth);

        }
    }

    /**
     * Receives the clicked row's adapter position.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
