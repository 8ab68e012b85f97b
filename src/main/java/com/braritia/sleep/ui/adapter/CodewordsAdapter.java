/*
 * Binds a list of VideoInfoBean items into RecyclerView rows. Each row shows a cover image (or a
 * fallback banner), a title, and a background color that cycles with the row position. The adapter
 * holds the list object it was given, so updateData and addData change that caller-owned list in
 * place and then ask RecyclerView to rebind every row. A tap on a row's container records the
 * position and reports it to the listener set through setOnItemClickListener, if there is one.
 */
package com.braritia.sleep.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braritia.sleep.R;
import com.zsxf.framework.bean.VideoInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows VideoInfoBean items with a cover image, a title and a background color picked from rowColors
 * by row position.
 */
public class CodewordsAdapter extends RecyclerView.Adapter<CodewordsAdapter.RecyclerViewHolder> {
    private Context mContext;
    private List<VideoInfoBean> mDataList = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private int currentPosition = 0;
    /**
     * Fifty-one color ids; position 51 starts again at the first.
     */
    private int[] rowColors = new int[]{R.color.col01, R.color.col02, R.color.col03, R.color.col04, R.color.col05, R.color.col06,
            R.color.col07, R.color.col08, R.color.col09, R.color.col10, R.color.col11, R.color.col12, R.color.col13,
            R.color.col14, R.color.col15, R.color.col16, R.color.col17, R.color.col18, R.color.col19, R.color.col20, R.color.col21, R.color.col22,
            R.color.col23, R.color.col24, R.color.col25, R.color.col26, R.color.col27, R.color.col28, R.color.col29, R.color.col30, R.color.col31, R.color.col32,
            R.color.col33, R.color.col34, R.color.col35, R.color.col36, R.color.col37, R.color.col38, R.color.col39, R.color.col40, R.color.col41, R.color.col42,
            R.color.col43, R.color.col44, R.color.col45, R.color.col46, R.color.col47, R.color.col48, R.color.col49, R.color.col50, R.color.col51};

    /**
     * Keeps the passed list itself rather than a copy, replacing the empty ArrayList the field
     * started with; later clear and addAll calls therefore act on the caller's list.
     */
    public CodewordsAdapter(Context mContext, List<VideoInfoBean> dataList) {
        this.mContext = mContext;
        this.mDataList = dataList;
    }

    /**
     * Replaces all rows: the held list is emptied and refilled with dataList, then every row is
     * rebound, since no finer change notice is sent.
     */
    public void updateData(List<VideoInfoBean> dataList) {
        mDataList.clear();
        mDataList.addAll(dataList);
        notifyDataSetChanged();
    }

    /**
     * Appends dataList after the current rows and rebinds the whole list, so existing rows are
     * redrawn as well as the new ones.
     */
    public void addData(List<VideoInfoBean> dataList) {
        mDataList.addAll(dataList);
        notifyDataSetChanged();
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
    public CodewordsAdapter.RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View items = LayoutInflater.from(mContext).inflate(R.layout.item_code_word_s, null);
        CodewordsAdapter.RecyclerViewHolder viewHolder = new CodewordsAdapter.RecyclerViewHolder(items);
        try {
            // The position is read at click time, not at creation, because a holder is reused for
            // different rows; it can be RecyclerView.NO_POSITION (-1) while the row is being
            // removed or laid out, and that value reaches the listener unchanged.
            viewHolder.linCodeItem.setOnClickListener(v -> {
                int position = viewHolder.getAdapterPosition();
                currentPosition = position;
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
                notifyDataSetChanged();
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(CodewordsAdapter.RecyclerViewHolder holder, int position) {
        try {
            // TextUtils.isEmpty is true for both null and empty cover strings, so either falls
            // back to the bundled banner drawable; a real URL is loaded with fitCenter scaling.
            if (TextUtils.isEmpty(mDataList.get(position).getCoverImage()))
                com.bumptech.glide.Glide.with(mContext).load(R.drawable.banner).into(holder.imageReal);
            else
                com.bumptech.glide.Glide.with(mContext).load(mDataList.get(position).getCoverImage()).fitCenter().into(holder.imageReal);

            // The color is rowColors at position modulo its length; for example, position 53 gives
            // 53 % 51 = 2, so that row uses col03.
            holder.layoutReal.setBackground(mContext.getResources().getDrawable(rowColors[position % rowColors.length]));
            holder.txtTitle.setText(mDataList.get(position).getTitle());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Reports zero rows when the list reference is null, so RecyclerView binds nothing.
        return mDataList != null ? mDataList.size() : 0;
    }

    /**
     * Caches the four child views of item_code_word_s once per holder, so binding does no repeated
     * lookups.
     */
    static class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout linCodeItem;
        private RelativeLayout layoutReal;
        private ImageView imageReal;
        private TextView txtTitle;

        public RecyclerViewHolder(View view) {
            super(view);
            imageReal = view.findViewById(R.id.imageReal);
            txtTitle = view.findViewById(R.id.txtTitle);
            layoutReal = view.findViewById(R.id.layoutReal);
            linCodeItem = view.findViewById(R.id.linCodeItem);
        }
    }

}
