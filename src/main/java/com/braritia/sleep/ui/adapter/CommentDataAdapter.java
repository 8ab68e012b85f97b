/*
 * Shows comments in RecyclerView rows with a title, content, today's date, a like count and a like
 * toggle. The adapter holds the caller's list itself, and updateData clears and refills that same
 * list. Like state lives outside the adapter in CommentDataUtil, keyed by comment id. Binding
 * reads it to choose the icon and color, and tapping the like area flips it and adjusts the shown
 * count by one.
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

import com.blankj.utilcode.util.TimeUtils;
import com.braritia.sleep.R;
import com.braritia.sleep.entity.CommentBean;
import com.braritia.sleep.util.CommentDataUtil;

import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * 评论
 */
public class CommentDataAdapter extends RecyclerView.Adapter<CommentDataAdapter.RecyclerViewHolder> {

    /**
     * The Activity serves both as the inflater's context and as Glide's lifecycle owner, so image
     * loads are tied to that activity.
     */
    private Activity mActivity;
    private List<CommentBean> mList;
    private OnItemClickListener onItemClickListener;
    private int currentPosition = 0;
    /**
     * Empty, so no avatar image is loaded into head for any row.
     */
    private int[] avatars = new int[]{};

    public CommentDataAdapter(Activity mActivity, List<CommentBean> mList) {
        Log.d("TAG--", mList.size() + "");
        this.mActivity = mActivity;
        this.mList = mList;
    }

    //定义回调接口
    public interface OnItemClickListener {
        public void onItemClick(int position);
    }

    //设置回调
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.d("TAG--", "onCreateViewHolder");
        View items = LayoutInflater.from(mActivity).inflate(R.layout.item_comment, null);
        RecyclerViewHolder viewHolder = new RecyclerViewHolder(items);
        try {
            viewHolder.liked.setOnClickListener(v -> {
                int position = viewHolder.getAdapterPosition();
                currentPosition = position;
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
                notifyDataSetChanged();
            });
        } catch (Exception e) {
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        // Holders are not recycled, so a holder's views stay with the row bound here.
        holder.setIsRecyclable(false);
        Log.d("TAG---index", String.valueOf(position));
        try {
            // 没有头像时跳过，避免 nextInt(0) 抛出异常
            if (avatars.length > 0) {
                com.bumptech.glide.Glide.with(mActivity).load(avatars[new Random().nextInt(avatars.length)]).into(holder.head);
            }
            // The new count is computed from the number currently displayed rather than from the
            // bean; for example, a shown 12 becomes 13 on liking and goes back to 12 on unliking.
            // Only the like flag is stored through CommentDataUtil.
            holder.liked.setOnClickListener(v -> {
                if (CommentDataUtil.isLiked(mList.get(position).getId())) {
                    CommentDataUtil.setLiked(mList.get(position).getId(), false);
                    holder.c_img.setImageResource(R.mipmap.ic_give_the_thumbs_up1);
                    holder.c_num.setTextColor(Color.parseColor("#999999"));
                    Integer likeCount = Integer.valueOf(holder.c_num.getText().toString()) - 1;
                    holder.c_num.setText("" + likeCount);
                } else {
                    CommentDataUtil.setLiked(mList.get(position).getId(), true);
                    holder.c_img.setImageResource(R.mipmap.ic_give_the_thumbs_up);
                    holder.c_num.setTextColor(Color.parseColor("#FF0000"));
                    Integer likeCount = Integer.valueOf(holder.c_num.getText().toString()) + 1;
                    holder.c_num.setText("" + likeCount);
                }
            });
            // A red icon and text mark a liked comment and grey ones an unliked one, restoring the
            // stored state each time the row is bound.
            if (CommentDataUtil.isLiked(mList.get(position).getId())) {
                holder.c_img.setImageResource(R.mipmap.ic_give_the_thumbs_up);
                holder.c_num.setTextColor(Color.parseColor("#FF0000"));
            } else {
                holder.c_img.setImageResource(R.mipmap.ic_give_the_thumbs_up1);
                holder.c_num.setTextColor(Color.parseColor("#999999"));
            }

            holder.c_title.setText(mList.get(position).getTitle());
            holder.c_content.setText(mList.get(position).getContent());
            // The date shown is the current date at bind time, not a value from the comment.
            holder.c_time.setText(TimeUtils.date2String(new Date(), "yyyy-MM-dd"));
            // Resets the count text to the bean's num on every bind.
            holder.c_num.setText(mList.get(position).getNum() + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any exception while refilling the list, such as a null dataList, is printed, and the rows
     * keep whatever the list then holds.
     */
    public void updateData(List<CommentBean> dataList) {
        try {
            mList.clear();
            mList.addAll(dataList);
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private ImageView head;
        private LinearLayout liked;
        private ImageView c_img;
        private TextView c_title;
        private TextView c_content;
        private TextView c_time;
        private TextView c_num;
        private LinearLayout item_container;

        public RecyclerViewHolder(View view) {
            super(view);
            head = view.findViewById(R.id.head);
            liked = view.findViewById(R.id.liked);
            c_img = view.findViewById(R.id.c_img);
            c_title = view.findViewById(R.id.c_title);
            c_content = view.findViewById(R.id.c_content);
            c_time = view.findViewById(R.id.c_time);
            c_num = view.findViewById(R.id.c_num);
            item_container = view.findViewById(R.id.item_container);
        }
    }
}
