/*
 * Presents VideoInfoBean items in rows inflated from item_fourth_grade, binding a cover image, a
 * title and a duration into each. The adapter works on the very list given to its constructor.
 * updateData swaps that list's contents, addData extends it, and each then rebinds every row. A
 * tap on a row's container records its position, forwards it to the optional listener and triggers
 * the same full rebind.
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

public class FourthAdapter extends RecyclerView.Adapter<FourthAdapter.RecyclerViewHolder> {

    //列表数据
    private List<VideoInfoBean> mList;
    //activity
    private Activity mActivity;


    private int currentPosition = 0;

    private OnItemClickListener onItemClickListener;

    /**
     * Requires a non-null list, because its size is logged at once. The list is stored as given,
     * so the caller sees every later change.
     */
    public FourthAdapter(Activity activity, List<VideoInfoBean> list) {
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
        RecyclerViewHolder holder = new RecyclerViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_fourth_grade, null));
        try {
            holder.itemFourth.setOnClickListener(view -> {
                // Reading the position inside the click keeps it correct after items shift. It
                // comes back as -1 while a layout is pending.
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
        // Without reuse, every row scrolled into view gets a freshly inflated holder.
        holder.setIsRecyclable(false);
        Log.d("TAG---index", String.valueOf(position));
        try {
            // Both null and "" count as empty here, and those rows fall back to the banner
            // drawable. Glide.with(mActivity) stops the loads when the activity is destroyed.
            if (TextUtils.isEmpty(mList.get(position).getCoverImage())) {
                Glide.with(mActivity).load(R.drawable.banner).into(holder.imageFourth);
            } else {
                Glide.with(mActivity).load(mList.get(position).getCoverImage()).into(holder.imageFourth);
            }
            holder.txtFourthTitle.setText(mList.get(position).getTitle());
            holder.txtFourthType.setText(mList.get(position).getDuration());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The clear happens before the copy, so handing in mList itself results in no rows. A null
     * list throws inside addAll, the exception is printed, and notifyDataSetChanged is skipped.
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
     * Extends the list at the end. A null argument propagates to the caller.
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
     * Stores the row's image, title, duration text and clickable container, each found once per
     * holder.
     */
    class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageFourth;
        private TextView txtFourthTitle;
        private TextView txtFourthType;
        private LinearLayout itemFourth;

        public RecyclerViewHolder(View rootView) {
            super(rootView);
            imageFourth = rootView.findViewById(R.id.imageFourth);
            txtFourthTitle = rootView.findViewById(R.id.txtFourthTitle);
            txtFourthType = rootView.findViewById(R.id.txtFourthType);
            itemFourth = rootView.findViewById(R.id.itemFourth);

        }
    }

    /**
     * Called with the tapped row's adapter position.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
