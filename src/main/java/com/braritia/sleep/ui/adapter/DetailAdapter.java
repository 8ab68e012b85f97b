/*
 * Lists VideoExtBean entries as rows inflated from item_detail, each showing its title. The row
 * whose index equals currentPosition gets the selected background, label, colors and icon, and all
 * other rows get the idle set. The constructor's list is used directly as the backing data and is
 * changed in place by updateData and addData. A click, updatePos or either data method ends with
 * notifyDataSetChanged, so the whole list is bound again and the highlight follows
 * currentPosition.
 */
package com.braritia.sleep.ui.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braritia.sleep.R;
import com.zsxf.framework.bean.VideoExtBean;

import java.util.List;

public class DetailAdapter extends RecyclerView.Adapter<DetailAdapter.RecyclerViewHolder> {

    //列表数据
    private List<VideoExtBean> mList;
    //activity
    private Activity mActivity;


    /**
     * Selected row index, 0 at start, so the first entry is highlighted until something else is
     * chosen. A value that matches no position, such as -1, means no row is highlighted.
     */
    private int currentPosition = 0;

    private OnItemClickListener onItemClickListener;

    /**
     * The list must be non-null because its size is logged here. It is shared with the caller
     * rather than copied.
     */
    public DetailAdapter(Activity activity, List<VideoExtBean> list) {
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
        RecyclerViewHolder holder = new RecyclerViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_detail, null));
        try {
            holder.item_container.setOnClickListener(view -> {
                // getAdapterPosition is read per click so the index reflects the current data. It
                // can be -1 during a pending layout, which then leaves no row selected.
                int index = holder.getAdapterPosition();
                currentPosition = index;
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(index);
                }
                // Rebinding every row is how the previously selected row loses its highlight. If
                // row 1 was selected and row 3 is clicked, the listener gets 3, then row 1 turns
                // idle and row 3 turns selected.
                notifyDataSetChanged();
            });
        } catch (Exception e) {

        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        // This holder is never put back in the reuse pool, so scrolling creates fresh holders
        // instead of reusing old ones.
        holder.setIsRecyclable(false);
        Log.d("TAG---index", String.valueOf(position));
        holder.titleView.setText(mList.get(position).getTitle());
        // Each branch writes all six styled properties, so no part of the other state can remain
        // on a row that is bound again.
        if (currentPosition == position) {
            holder.linStart.setBackground(mActivity.getResources().getDrawable(R.drawable.lin_start_item));
            holder.textStart.setText("学习中");
            holder.titleView.setTextColor(Color.parseColor("#2BB5F3"));
            holder.course_view.setTextColor(Color.parseColor("#2BB5F3"));
            holder.btn_player.setImageResource(R.mipmap.lock_s);
            holder.item_container.setBackgroundResource(R.drawable.item_course);
        } else {
            holder.linStart.setBackground(mActivity.getResources().getDrawable(R.drawable.lin_stop_item));
            holder.titleView.setTextColor(Color.parseColor("#333333"));
            holder.course_view.setTextColor(Color.parseColor("#333333"));
            holder.textStart.setText("去学习");
            holder.btn_player.setImageResource(R.mipmap.lock_n);
            holder.item_container.setBackgroundResource(R.drawable.item_course1);
        }
    }

    /**
     * Sets the selection programmatically. The listener is not called, and an out-of-range index
     * highlights nothing.
     */
    public void updatePos(int position) {
        currentPosition = position;
        notifyDataSetChanged();
    }

    /**
     * Clearing before copying means listData must be a separate list; passing mList itself ends
     * with zero rows. A null listData fails in addAll after the clear, and the exception is
     * printed with no notification sent.
     */
    public void updateData(List<VideoExtBean> listData){
        try {
            mList.clear();
            mList.addAll(listData);
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds rows at the end. A null list throws to the caller, since there is no catch here.
     */
    public void addData(List<VideoExtBean> listData){
        mList.addAll(listData);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Holds the views of one item_detail row, found once when the holder is created.
     */
    class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView course_view;
        private ImageView btn_player;
        private LinearLayout linStart;
        private TextView textStart;
        private LinearLayout item_container;

        public RecyclerViewHolder(View rootView) {
            super(rootView);
            this.titleView = rootView.findViewById(R.id.index_cai_title);
            this.course_view = rootView.findViewById(R.id.course_view);
            this.linStart = rootView.findViewById(R.id.linStart);
            this.textStart = rootView.findViewById(R.id.textStart);
            this.btn_player = rootView.findViewById(R.id.btn_player);
            this.item_container = rootView.findViewById(R.id.item_container);
        }
    }

    /**
     * Called with the clicked position before the rows are rebound.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
