/*
 * Shows a list of VideoInfoBean lessons as course rows, drawing the row at currentPosition in the
 * selected style and every other row in the idle style. The list handed to the constructor becomes
 * the adapter's backing store. updateData and addData change that list, and a click or updatePos
 * changes the selection. Each of these then calls notifyDataSetChanged, so every row is bound
 * again. A click on a row's container stores its position, tells the optional listener, and
 * triggers that rebind, which moves the highlight.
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
import com.zsxf.framework.bean.VideoInfoBean;

import java.util.List;

/**
 * 课程明细页面适配器
 */
public class CourseDetailDataAdapter extends RecyclerView.Adapter<CourseDetailDataAdapter.RecyclerViewHolder> {

    //列表数据
    private List<VideoInfoBean> mList;
    //activity
    private Activity mActivity;


    /**
     * Index of the highlighted row. It starts at 0, so the first row is highlighted before any
     * click. A value that matches no row, such as -1 or one past the end, leaves every row idle.
     */
    private int currentPosition = 0;

    private OnItemClickListener onItemClickListener;

    /**
     * list must not be null, since its size is read at once. It is kept by reference, so later
     * updateData or addData calls also change the caller's list.
     */
    public CourseDetailDataAdapter(Activity activity, List<VideoInfoBean> list) {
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
        RecyclerViewHolder holder = new RecyclerViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_course, null));
        try {
            holder.item_container.setOnClickListener(view -> {
                // The position is read when the click happens, because rows can shift after
                // updateData or addData. getAdapterPosition returns -1 while a layout is pending,
                // and that value would clear the highlight.
                int index = holder.getAdapterPosition();
                currentPosition = index;
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(index);
                }
                // The full rebind is what moves the highlight. If row 0 is current and row 2 is
                // clicked, currentPosition becomes 2, row 0 is redrawn idle and row 2 is redrawn
                // selected.
                notifyDataSetChanged();
            });
        } catch (Exception e) {

        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        // Keeps this holder out of RecyclerView's reuse pool, so rows scrolled away are dropped
        // and new ones are inflated through onCreateViewHolder.
        holder.setIsRecyclable(false);
        Log.d("TAG---index", String.valueOf(position));
        holder.titleView.setText(mList.get(position).getTitle());
        // Both branches set the same six view properties, so a row that is bound again never keeps
        // styling from its earlier state.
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
     * Moves the highlight from outside without calling the listener. Any int is accepted, and an
     * out-of-range value simply highlights nothing.
     */
    public void updatePos(int position) {
        currentPosition = position;
        notifyDataSetChanged();
    }

    /**
     * mList is cleared first, so listData must be a different list object; passing the adapter's
     * own list leaves it empty. A null argument throws inside addAll after the clear, the
     * exception is printed, and no notification follows.
     */
    public void updateData(List<VideoInfoBean> listData){
        try {
            mList.clear();
            mList.addAll(listData);
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends after the existing rows. Unlike updateData, a null argument here throws to the
     * caller.
     */
    public void addData(List<VideoInfoBean> listData){
        mList.addAll(listData);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Looks up each row view once, so binding does not search the view tree again.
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
     * Receives the clicked row's adapter position, taken before the rebind runs.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
