/*
 * Shows browse-history records with an image, a title, text and a tick area for choosing several
 * rows to delete. Two maps keyed by adapter position track the choice: map holds each row's ticked
 * state for drawing the icon, and selectMap holds the record id of each ticked row. The tick area
 * is visible while isShow is set through updateData(boolean) or isAll is set through selectAll.
 * delSelect deletes the chosen records from the database, reloads the list and clears the choice
 * through selectAll(false).
 */
package com.braritia.sleep.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.braritia.sleep.App;
import com.braritia.sleep.R;
import com.braritia.sleep.entity.BaseMapper;
import com.braritia.sleep.entity.DownloadRecord;
import com.braritia.sleep.entity.dao.DownloadRecordDao;
import com.shehuan.niv.NiceImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 浏览记录
 */

public class BrowseRecordsAdapter extends RecyclerView.Adapter<BrowseRecordsAdapter.RecyclerViewHolder> {

    private static String TAG = "BrowseRecordsAdapter";

    private List<DownloadRecord> mDataList = new ArrayList<>();

    private int currentPosition = 0;
    /**
     * isShow is the edit mode toggled by updateData(boolean), and isAll is the last selectAll
     * argument; either one shows the tick area.
     */
    private boolean isShow = false, isAll = false;

    private OnItemClickListener onItemClickListener;

    /**
     * Position to ticked state, read by onBindViewHolder and the tick handler.
     */
    private HashMap<Integer, Boolean> map = new HashMap<>();
    /**
     * Position to record id for ticked rows only, so isSelect and delSelect need look only here.
     */
    private HashMap<Integer, Long> selectMap = new HashMap<>();

    private Activity mActivity;

    private Context mContext;


    /**
     * map is seeded false for each initial row. Rows added later through addData have no entry
     * until selectAll runs or the row is ticked.
     */
    public BrowseRecordsAdapter(Activity activity, Context context, List<DownloadRecord> dataList) {
        mActivity = activity;
        mContext = context;
        mDataList = dataList;
        if (dataList.size() > 0) {
            for (int i = 0; i < dataList.size(); i++) {
                map.put(i, false);
            }
        }

    }

    /**
     * Only shows or hides the tick area and leaves the existing ticks alone.
     */
    public void updateData(boolean isshow) {
        isShow = isshow;
        notifyDataSetChanged();
    }

    /**
     * Appended rows take positions after the existing ones, so existing ticks still point at the
     * same records.
     */
    public void addData(List<DownloadRecord> list) {
        mDataList.addAll(list);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_browse_records, null);
        RecyclerViewHolder holderItem = new RecyclerViewHolder(view);

        try {

            // A tap on the row body reports the position and leaves tick state untouched.
            holderItem.linBrowse.setOnClickListener(v -> {
                int position = holderItem.getAdapterPosition();
                currentPosition = position;
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
                //点击刷新
                notifyDataSetChanged();
            });
            // A tap on the tick area sets this holder's icon directly, with no redraw. For
            // example, if row 2 holds id 15, the first tap leaves map at {2=true} and selectMap at
            // {2=15}, and a second tap sets map to {2=false} and removes 2 from selectMap.
            holderItem.linSelects.setOnClickListener(v -> {
                try {
                    int position = holderItem.getAdapterPosition();
                    if (map != null) {
                        //如果选中将对应的index 改为false
                        Log.d(TAG, "--pos:-- " + map.containsKey(position) + "--get--:" + map.get(position));
                        // A missing key counts as unticked; containsKey is checked first so
                        // map.get never unboxes a null.
                        if (map.containsKey(position) && map.get(position)) {
                            holderItem.imageSelects.setImageResource(R.mipmap.collection_unchecked);
                            map.put(position, false);
                            selectMap.remove(position);
                        } else {
                            holderItem.imageSelects.setImageResource(R.mipmap.collection_select);
                            map.put(position, true);
                            selectMap.put(position, mDataList.get(position).getId());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return holderItem;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
        try {
            if (TextUtils.isEmpty(mDataList.get(position).getImageUrl())) {
                Glide.with(mContext).load(R.mipmap.no_record).into(holder.browseImage);
            } else {
                //加载完整的图片
                Glide.with(mContext).load(mDataList.get(position).getImageUrl()).fitCenter().into(holder.browseImage);
            }
            // A null title leaves whatever text the view already shows.
            if (mDataList.get(position).getTitle() != null) {
                holder.tvBrowseTitle.setText(mDataList.get(position).getTitle());
            }
            holder.tvBrowseDescribe.setText(mDataList.get(position).getContents());

            // The icon follows the row's state in map, so a full refresh keeps each row's tick.
            if (map.containsKey(position) && map.get(position)) {
                holder.imageSelects.setImageResource(R.mipmap.collection_select);
            } else {
                holder.imageSelects.setImageResource(R.mipmap.collection_unchecked);
            }

            // Either flag alone is enough to show the tick area.
            if (isShow || isAll) {
                holder.linSelects.setVisibility(View.VISIBLE);
            } else {
                holder.linSelects.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True when at least one row is ticked.
     */
    public boolean isSelect() {
        return selectMap.size() > 0;
    }

    /**
     * 全选
     */
    public void selectAll(boolean isAll) {
        this.isAll = isAll;
        Log.d(TAG, "selectAll---1:" + this.isAll);
        try {
            if (isAll) {
                selectMap.clear();
                map.clear();
                for (int i = 0; i < mDataList.size(); i++) {
                    map.put(i, true);
                    selectMap.put(i, mDataList.get(i).getId());
                }
            } else {
                for (int i = 0; i < mDataList.size(); i++) {
                    map.put(i, false);
                }
                selectMap.clear();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        notifyDataSetChanged();
    }


    /**
     * 删除选中
     */
    public void delSelect() {
        try {
            if (selectMap.size() <= 0) {
                return;
            }
            for (Map.Entry<Integer, Long> entry : selectMap.entrySet()) {
                // Deletes the rows matching each ticked id straight in the database, without
                // detaching entities already loaded in the DAO session.
                App.getDaoSession().queryBuilder(DownloadRecord.class).where(DownloadRecordDao.Properties.Id.eq(entry.getValue())).buildDelete().executeDeleteWithoutDetachingEntities();
            }
            // The list is reloaded and its reference replaced, so the caller's list is no longer
            // the one shown. The selection is cleared, as its positions no longer match.
            mDataList = BaseMapper.findBrowseRecords();
            selectAll(false);
        } catch (Exception e) {
            // If a delete throws partway through, the earlier deletes stay done, and the list and
            // choice are left unchanged.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mDataList != null ? mDataList.size() : 0;
    }


    class RecyclerViewHolder extends RecyclerView.ViewHolder {

        NiceImageView browseImage;

        TextView tvBrowseTitle;

        TextView tvBrowseDescribe;
        LinearLayout linBrowse, linSelects;

        ImageView imageSelects;


        public RecyclerViewHolder(View view) {
            super(view);

            tvBrowseTitle = view.findViewById(R.id.tvBrowseTitle);
            browseImage = view.findViewById(R.id.browseImage);
            tvBrowseDescribe = view.findViewById(R.id.tvBrowseDescribe);
            linBrowse = view.findViewById(R.id.linBrowse);

            imageSelects = view.findViewById(R.id.imageSelects);
            linSelects = view.findViewById(R.id.linSelects);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}
