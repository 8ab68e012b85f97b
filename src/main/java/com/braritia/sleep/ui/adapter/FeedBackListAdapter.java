/*
 * Displays feedback entries, each with a masked phone number, a creation time, the opinion text
 * and a reply section that appears only when a reply exists. The list given to the constructor is
 * the live backing data; updateData replaces its contents and addData appends to it, and both then
 * rebind all rows. Tapping anywhere on a row stores its position in currentPosition, passes it to
 * the optional listener and refreshes the list.
 */
package com.braritia.sleep.ui.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braritia.sleep.R;
import com.zsxf.framework.util.EmptyUtils;
import com.braritia.sleep.view.JustifyTextView;
import com.zsxf.framework.bean.FeedBackBean;

import java.util.List;

public class FeedBackListAdapter extends RecyclerView.Adapter<FeedBackListAdapter.RecyclerViewHolder> {

    private String TAG = "FeedBackListAdapter";
    /**
     * 列表数据
     */
    private List<FeedBackBean> mList;
    /**
     * activity
     */
    private Activity mActivity;


    /**
     * 当前选中的下标
     */
    private int currentPosition = RecyclerView.NO_POSITION;

    /**
     * 点击选项的回调
     */
    private FeedBackListAdapter.OnItemClickListener onItemClickListener;

    /**
     * list must be non-null since its size is logged. The adapter keeps this same list object, so
     * changes through updateData or addData reach the caller's list.
     */
    public FeedBackListAdapter(Activity activity, List<FeedBackBean> list) {
        Log.d("TAG--", "" + list.size());
        this.mActivity = activity;
        this.mList = list;
    }

    public void setOnItemClickListener(FeedBackListAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public FeedBackListAdapter.RecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View rootView = LayoutInflater.from(mActivity).inflate(R.layout.item_feedback_list, null);
        FeedBackListAdapter.RecyclerViewHolder holder = new FeedBackListAdapter.RecyclerViewHolder(rootView);
        // The click listener is attached to the whole row view, so any tap within the row counts.
        rootView.setOnClickListener(v -> {
            // getAdapterPosition can give RecyclerView.NO_POSITION while a layout is pending, and
            // the listener then receives that value.
            currentPosition = holder.getAdapterPosition();
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(currentPosition);
            }
            notifyDataSetChanged();
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(FeedBackListAdapter.RecyclerViewHolder holder, int position) {
        // If any getter or view call throws, the exception is printed and the rest of this row's
        // binding is skipped.
        try {
            FeedBackBean bean = mList.get(position);
            holder.phone_txt.setText(getPhoneString(bean.getPhone()));
            holder.create_time_txt.setText(bean.getCreateTime());
            holder.opinion_txt.setText(bean.getOpinion());
            // Both visibility states are set because holders are reused across entries. Without
            // the GONE branch, a row with no reply could still show an earlier entry's reply.
            if (EmptyUtils.isNotEmpty(bean.getReply())){
                holder.reply_container.setVisibility(View.VISIBLE);
                holder.reply_txt.setText(bean.getReply());
            }else{
                holder.reply_container.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * mList is emptied before copying, so listData must be another list object; passing mList
     * itself leaves no rows. A null argument throws to the caller after the clear.
     */
    public void updateData(List<FeedBackBean> listData){
        mList.clear();
        mList.addAll(listData);
        notifyDataSetChanged();
    }

    /**
     * Appends entries after the current ones and rebinds everything.
     */
    public void addData(List<FeedBackBean> listData){
        mList.addAll(listData);
        notifyDataSetChanged();
    }

    /**
     * Caches the row's containers and text views, looked up once per inflated row.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout opinion_container;
        private LinearLayout reply_container;
        private TextView phone_txt;
        private TextView create_time_txt;
        private JustifyTextView opinion_txt;
        private JustifyTextView reply_txt;

        public RecyclerViewHolder(View rootView) {
            super(rootView);
            opinion_container = rootView.findViewById(R.id.opinion_container);
            reply_container = rootView.findViewById(R.id.reply_container);
            phone_txt = rootView.findViewById(R.id.phone_txt);
            create_time_txt = rootView.findViewById(R.id.create_time_txt);
            opinion_txt = rootView.findViewById(R.id.opinion_txt);
            reply_txt = rootView.findViewById(R.id.reply_txt);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    // 隐藏手机号中间部分，只保留前三位和后两位
    private String getPhoneString(String phone){
        // A value that fails EmptyUtils.isNotEmpty or is shorter than six characters is returned
        // unchanged. For example, "12345" stays "12345".
        String returnPhone = phone;
        if (EmptyUtils.isNotEmpty(phone) && phone.length() >= 6){
            // Keeps the first three and last two characters with six asterisks between, so the
            // output is always 11 characters. For example, "12345678" becomes "123******78".
            returnPhone = phone.substring(0,3) + "******" + phone.substring(phone.length() - 2);
        }
        return returnPhone;
    }
}
