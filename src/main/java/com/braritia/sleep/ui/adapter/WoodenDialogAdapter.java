/*
 * Shows a selectable list of VideoInfoBean titles from item_wooden_dialog_music, highlighting the
 * row at currentPosition and marking paid rows with a VIP badge. currentPosition can be seeded by
 * the three-argument constructor and reset by the updateData and addData overloads that take
 * currentP; a tap on ItemWoodenFish also moves it to the tapped row. Every change rebinds all rows
 * with notifyDataSetChanged, which is how the old highlight is cleared and the new one drawn. The
 * list is kept by reference and edited in place.
 */
package com.braritia.sleep.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.braritia.sleep.R;
import com.braritia.sleep.data.InitAdConfig;
import com.braritia.sleep.util.ResponseUtils;
import com.zsxf.framework.bean.VideoInfoBean;

import java.util.List;

public class WoodenDialogAdapter extends RecyclerView.Adapter<WoodenDialogAdapter.RecyclerViewHolder> {
    private Activity mActivity;
    private List<VideoInfoBean> mList;
    /**
     * Row that gets the selected background; starts at row 0, and a value outside the list leaves
     * every row unhighlighted.
     */
    private int currentPosition = 0;
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    public WoodenDialogAdapter(Activity mActivity, List<VideoInfoBean> mList) {
        // Logging the size first makes a null list fail with NullPointerException before anything
        // is stored.
        Log.d("TAG--", mList.size() + "");
        this.mActivity = mActivity;
        this.mList = mList;
    }
    public WoodenDialogAdapter(Activity mActivity, List<VideoInfoBean> mList, int currentP) {
        Log.d("TAG--", mList.size() + "");
        currentPosition = currentP;
        this.mActivity = mActivity;
        this.mList = mList;
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Log.d("TAG--", "onCreateViewHolder");
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_wooden_dialog_music, null);
        RecyclerViewHolder holder = new RecyclerViewHolder(view);
        try {
            holder.ItemWoodenFish.setOnClickListener(view1 -> {
                int position = holder.getAdapterPosition();
                // Example: with row 2 highlighted, tapping row 4 sets this to 4, tells the
                // listener 4, and the full rebind paints row 4 with music_bg_color_item and row 2
                // with music_bg_color_n_item. If the holder has no position this becomes -1 and no
                // row is highlighted.
                currentPosition = position;
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
                notifyDataSetChanged();
            });
        } catch (Exception ignored) {
        }
        return holder;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
        // 永远不复用
        holder.setIsRecyclable(false);
        Log.d("TAG---index", String.valueOf(position));
        try {
            // Row 0 never shows the badge; any other row shows it only when the InitAdConfig pay
            // flag is on and ResponseUtils reports a non-VIP user.
            if (position == 0) {
                holder.imageVipF.setVisibility(View.GONE);
            } else {
                if (InitAdConfig.isOpenPayFlag()) {
                    if (ResponseUtils.isVipUser()) {
                        holder.imageVipF.setVisibility(View.GONE);
                    } else {
                        holder.imageVipF.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.imageVipF.setVisibility(View.GONE);
                }
            }
            // Both branches set a background so a row that loses the selection is repainted by the
            // full rebind.
            if (currentPosition == position) {
                holder.linWooden.setBackground(mActivity.getResources().getDrawable(R.drawable.music_bg_color_item));
            } else {
                holder.linWooden.setBackground(mActivity.getResources().getDrawable(R.drawable.music_bg_color_n_item));
            }
            holder.textType.setText(mList.get(position).getTitle());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public void updateData(List<VideoInfoBean> lists, int currentP) {
        try {
            currentPosition = currentP;
            // A null lists empties the list after currentPosition has already changed, and the
            // exception is printed without a redraw.
            mList.clear();
            mList.addAll(lists);
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public void updateData(int currentP) {
        try {
            currentPosition = currentP;
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public void updateData(List<VideoInfoBean> lists) {
        try {
            // Keeps currentPosition, so a shorter new list can leave it past the end with no row
            // highlighted.
            mList.clear();
            mList.addAll(lists);
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public void addData(List<VideoInfoBean> lists, int currentP) {
        // Unlike the updateData overloads, a null lists throws here after currentPosition has
        // already changed.
        currentPosition = currentP;
        mList.addAll(lists);
        notifyDataSetChanged();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void addData(List<VideoInfoBean> lists) {
        mList.addAll(lists);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class RecyclerViewHolder extends RecyclerView.ViewHolder {
        public RecyclerViewHolder(View view) {
            super(view);
            imageVipF = view.findViewById(R.id.imageVipF);
            textType = view.findViewById(R.id.textType);
            linWooden = view.findViewById(R.id.linWooden);
            ItemWoodenFish = view.findViewById(R.id.ItemWoodenFish);
        }

        private ImageView imageVipF;
        private TextView textType;
        private LinearLayout linWooden;
        private RelativeLayout ItemWoodenFish;


    }
}
