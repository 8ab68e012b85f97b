/*
 * Lists download records, each with an image and a title, plus a check box on every row for
 * picking records to delete. map holds each position's checked flag, and selectMap holds the
 * record id of each checked position; linSelect taps and selectAll update both maps together. The
 * check boxes show while edit mode is on through updateData(true) or while selectAll(true) is in
 * effect. delSelect deletes each record in selectMap from the database, reloads the list and
 * unchecks the rows.
 */
package com.braritia.sleep.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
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

import com.bumptech.glide.Glide;
import com.braritia.sleep.App;
import com.braritia.sleep.R;
import com.braritia.sleep.entity.BaseMapper;
import com.braritia.sleep.entity.DownloadRecord;
import com.braritia.sleep.entity.dao.DownloadRecordDao;
import com.shehuan.niv.NiceImageView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MyCollectionAdapter extends RecyclerView.Adapter<MyCollectionAdapter.RecyclerViewHolder>{
    private static String TAG = "MyCollectionAdapter";
    private Activity mActivity;
    private Context mContext;
    private List<DownloadRecord> mList;
    private int currentPosition = 0;
    private int mSwitch = 0;
    /**
     * Edit mode, set by updateData(boolean). Together with isAll it decides whether the check
     * boxes show.
     */
    private boolean isShow = false;
    /**
     * The last value passed to selectAll. When true, the check boxes stay visible even while
     * isShow is false.
     */
    private boolean isAll =false;
    /**
     * Maps a position to its checked flag. A missing key is drawn as unchecked.
     */
    private HashMap<Integer , Boolean>map = new HashMap<>();
    /**
     * Maps a position to its record id, for checked rows only. isSelect reports whether it is
     * non-empty, and delSelect deletes its ids.
     */
    private HashMap<Integer, Long>selectMap = new HashMap<>();
    public MyCollectionAdapter(Activity activity, Context context,List<DownloadRecord> list) {
        Log.d("TAG--",""+list.size());
        mActivity = activity;
        mContext = context;
        mList = list;
        // Every starting row begins unchecked. Rows appended later through addData get no entry
        // until selectAll runs or the row is ticked.
        if (list.size() > 0){
        for (int i = 0;i<list.size();i++){
            map.put(i,false);
        }}
    }

    private OnItemClickListener onItemClickListener;
    private OnSwitchListener onSwitchListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    @SuppressLint("UseCompatLoadingForDrawables")
    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Log.d("TAG--","onCreateViewHolder");
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_my_collection,null);
        RecyclerViewHolder holder = new RecyclerViewHolder(view);
        try {
            holder.itemContainer.setOnClickListener(view1 -> {
                // The position is -1 (NO_POSITION) when the row is unbound, and -1 is then stored
                // and reported unchanged.
                int pos = holder.getAdapterPosition();
                currentPosition = pos;
                if (onItemClickListener != null){
                    onItemClickListener.onItemClick(pos);
                }
                // This rebind redraws every check icon from map.
                notifyDataSetChanged();
            });
            Log.d(TAG, "onCreateViewHolder: 1");
            holder.linSelect.setOnClickListener(view1 -> {
                try {
                    int pos = holder.getAdapterPosition();
                    // A row with no entry in map yet (added through addData) is ticked.
                    if(map!=null){
                        Log.d(TAG, "--pos:-- " +map.containsKey(pos) +"--get--:"+ String.valueOf(map.get(pos)));
                        // containsKey is tested first, so map.get never unboxes a null.
                        if(map.containsKey(pos)&&map.get(pos)){
                            // The icon is set directly rather than by rebinding, so only this row
                            // is redrawn.
                            holder.imageSelect.setImageResource(R.mipmap.collection_unchecked);
                            map.put(pos,false);
                            selectMap.remove(pos);
                        }else{
                            holder.imageSelect.setImageResource(R.mipmap.collection_select);
                            map.put(pos,true);
                            // delSelect later deletes by this stored id.
                            selectMap.put(pos,mList.get(pos).getId());
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
        return holder;
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int index) {
        Log.d("TAG---index",String.valueOf(index));
        try {
            if (TextUtils.isEmpty(mList.get(index).getImageUrl())){
                Glide.with(mActivity).load(R.mipmap.no_record).into(holder.imageView);
            }else{
                Glide.with(mActivity).load(mList.get(index).getImageUrl()).into(holder.imageView);
            }
            holder.titleView.setText(mList.get(index).getTitle());
            // The check icon follows the row's state in map.
            if (map.containsKey(index)&&map.get(index)){
                holder.imageSelect.setImageResource(R.mipmap.collection_select);
            }else{
                holder.imageSelect.setImageResource(R.mipmap.collection_unchecked);
            }
            // For example, after selectAll(true) the boxes still show even if updateData(false)
            // turned edit mode off. They hide only when both flags are false.
            if (isShow||isAll)
                holder.linSelect.setVisibility(View.VISIBLE);
            else
                holder.linSelect.setVisibility(View.GONE);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Only shows or hides the check boxes. Checked rows stay checked.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void updateData(boolean show){
        try {
            this.isShow = show;
            notifyDataSetChanged();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Appends in place to the held list and leaves both selection maps untouched.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void addData(List<DownloadRecord> mList){
        this.mList.addAll(mList);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * True when selectMap holds at least one checked row.
     */
    public boolean isSelect(){
        return selectMap.size()>0;
    }

    /**
     * Example with three rows: selectAll(true) gives map {0:true, 1:true, 2:true} and puts
     * positions 0, 1 and 2 with their ids in selectMap. selectAll(false) then sets all three flags
     * to false and empties selectMap.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void selectAll(boolean all){
        isAll = all;
        Log.d(TAG, "selectAll---1:" + isAll);
        try {
            if (all){
                // Both maps are cleared first, so keys for positions past the current end are
                // dropped.
                selectMap.clear();
                map.clear();
                for (int i=0;i<mList.size();i++){
                    map.put(i,true);
                    selectMap.put(i,mList.get(i).getId());
                }
            }else {
                for (int j=0;j<mList.size();j++){
                    map.put(j,false);
                }
                selectMap.clear();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // This call sits outside the try, so the rows redraw even if filling the maps failed.
        notifyDataSetChanged();
    }



    public void delSelect(){
        try {
            // When nothing is selected, the method returns without touching the database or
            // redrawing.
            if (selectMap.size() <= 0){
                return;
            }
            Iterator<Map.Entry<Integer, Long>> iterator = selectMap.entrySet().iterator();
            while (iterator.hasNext()){
                Long recordId = iterator.next().getValue();
                // Deletes the stored row whose Id equals the selected id. One query runs per
                // selected record, in selectMap's iteration order.
                App.getDaoSession().queryBuilder(DownloadRecord.class).where(DownloadRecordDao.Properties.Id.eq(recordId)).buildDelete().executeDeleteWithoutDetachingEntities();
            }
            // Replaces the list reference with a fresh query result, so the caller's list no
            // longer tracks this adapter. The selection is cleared, as its positions no longer match.
            mList = BaseMapper.findDownloads();
            // selectAll(false) also rebinds, which draws the reloaded list with every box
            // unchecked. It also sets isAll to false, so the boxes hide unless edit mode is on.
            selectAll(false);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    class RecyclerViewHolder extends RecyclerView.ViewHolder{
        private NiceImageView imageView;
        private TextView titleView, descView,sizeView;
        private LinearLayout linSelect;
        private RelativeLayout itemContainer;
        private ImageView imageSelect;
        public RecyclerViewHolder(@NonNull View view) {
            super(view);
            imageView = view.findViewById(R.id.item_templet_img);
            titleView = view.findViewById(R.id.item_templet_title);
            descView = view.findViewById(R.id.item_templet_desc);
            itemContainer = view.findViewById(R.id.templet_item_container);
            imageSelect = view.findViewById(R.id.imageSelect);
            linSelect = view.findViewById(R.id.linSelect);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int pos);
    }

    public interface OnSwitchListener {
        void onItemClick(int pos);
    }
}
