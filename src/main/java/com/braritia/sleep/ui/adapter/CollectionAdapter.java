/*
 * Lists saved VideoBean records of one type, each row showing an image (or a fallback banner), a
 * title and the update date. The adapter copies the given records into its own list. Tapping a row
 * opens CourseDetailActivity for that record. The more icon opens a two-entry popup menu that
 * either opens the record the same way or asks to delete it. Deletion removes the record through
 * DbUtil, then reloads every record of the adapter's type from the database and replaces the list.
 * goShare builds a web-link share for a record and reports the outcome to shareListener, which
 * only logs it.
 */
package com.braritia.sleep.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braritia.sleep.App;
import com.braritia.sleep.R;
import com.braritia.sleep.entity.VideoBean;
import com.braritia.sleep.ui.activity.CourseDetailActivity;
import com.braritia.sleep.util.DateUtils;
import com.braritia.sleep.util.DbUtil;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

public class CollectionAdapter extends RecyclerView.Adapter<CollectionAdapter.RecyclerViewHolder> {
    String TAG = "CollectionAdapter";
    private Activity mActivity;
    private List<VideoBean> mList = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private int currentPosition = RecyclerView.NO_POSITION;
    /**
     * Type key passed to DbUtil.findAllByType after a delete, so the reloaded list holds only
     * records of the same type as those shown.
     */
    private String mtype;

    public CollectionAdapter(Activity mActivity, List<VideoBean> mList, String type) {
        this.mActivity = mActivity;
        // Copies the given records, so later changes to the caller's list do not reach the
        // adapter, and updateData or addData do not touch the caller's list.
        this.mList.addAll(mList);
        this.mtype = type;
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
    public CollectionAdapter.RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View items = LayoutInflater.from(mActivity).inflate(R.layout.item_collection_ad, null);
        CollectionAdapter.RecyclerViewHolder viewHolder = new CollectionAdapter.RecyclerViewHolder(items);
        try {
            viewHolder.moreView.setOnClickListener(view -> {
                // The position is captured when the menu opens, so both menu choices act on the
                // row that was tapped even though they run later.
                int position = viewHolder.getAdapterPosition();
                new XPopup.Builder(mActivity).hasShadowBg(false)
                        .atView(view) // 依附于所点击的View，内部会自动判断在上方或者下方显示
                        .asAttachList(new String[]{"查看", "删除"},
                                null, new OnSelectListener() {
                                    @Override
                                    public void onSelect(int index, String text) {
                                        Log.d(TAG, "text" + text + " position = " + index);
                                        // Index 0 is the first menu entry (view) and 1 is the
                                        // second (delete), matching the order of the string array
                                        // above.
                                        if (index == 0) {
                                            goViewRecord(position);
                                        } else if (index == 1) {
                                            goDelRecord(position);
                                        }
                                    }
                                }, 0, 0) // 0或者1
                        .show();
            });
            viewHolder.itemContainer.setOnClickListener(view -> {
                // May be -1; goViewRecord ignores out-of-range positions.
                int position = viewHolder.getAdapterPosition();
                goViewRecord(position);
                notifyDataSetChanged();
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(CollectionAdapter.RecyclerViewHolder holder, int position) {
        // Marks the holder as not recyclable, so RecyclerView does not reuse this holder for
        // another row once it scrolls away.
        holder.setIsRecyclable(false);
        try {
            if (TextUtils.isEmpty(mList.get(position).getImg()))
                com.bumptech.glide.Glide.with(mActivity).load(R.drawable.banner).into(holder.imageView);
            else
                com.bumptech.glide.Glide.with(mActivity).load(mList.get(position).getImg()).into(holder.imageView);

            holder.titleView.setText(mList.get(position).getTitle());
            // Shows only the calendar date of the record's update time, formatted by DateUtils
            // with the yyyy-MM-dd pattern.
            holder.timeView.setText(DateUtils.date2Str(mList.get(position).getUpdate(), "yyyy-MM-dd"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Replaces the adapter's own copy with dataList and rebinds every row.
     */
    public void updateData(List<VideoBean> dataList) {
        Log.d(TAG, "替换数据" + dataList);
        mList.clear();
        mList.addAll(dataList);
        notifyDataSetChanged();
    }

    /**
     * Appends to the adapter's copy and rebinds all rows, old and new.
     */
    public void addData(List<VideoBean> dataList) {
        Log.d(TAG, "更新数据" + dataList);
        mList.addAll(dataList);
        notifyDataSetChanged();
    }

    class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView titleView;
        private TextView timeView;
        private ImageView moreView;
        private LinearLayout itemContainer;

        public RecyclerViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.make_record_iv);
            titleView = view.findViewById(R.id.make_record_text);
            timeView = view.findViewById(R.id.make_record_time);
            moreView = view.findViewById(R.id.make_record_more);
            itemContainer = view.findViewById(R.id.make_record_content);
        }
    }

    final void goDelRecord(int index) {
        // The record is taken now, so a list that changes before the answer deletes no other row.
        VideoBean record = index >= 0 && index < mList.size() ? mList.get(index) : null;
        // Nothing is deleted until the confirm button is pressed; the cancel button is given no
        // callback, so cancelling leaves the list and database as they were.
        new XPopup.Builder(mActivity).asConfirm("提示", "你确定要删除此记录吗?",
                "取消", "确定", () -> {
                    // 删除成功
                    DbUtil.deleted(App.getDaoSession(), record);
                    // 更新页面
                    List<VideoBean> videoBeans = DbUtil.findAllByType(App.getDaoSession(), mtype);
                    // Rather than removing one row, the whole list is rebuilt from the database
                    // query, so the rows also reflect any other changes to records of this type.
                    mList.clear();
                    mList.addAll(videoBeans);
                    notifyDataSetChanged();
                }, null, false)
                .show();
    }

    final void goViewRecord(int index) {
        try {
            if (index >= 0 && index < mList.size()) {
                // Each record field travels to CourseDetailActivity as an Intent extra under a
                // fixed string key, so these keys must match the ones the activity reads.
                Intent intent = new Intent(mActivity, CourseDetailActivity.class);
                VideoBean videoBean = mList.get(index);
                intent.putExtra("sourceUrl", videoBean.getPath());
                intent.putExtra("coverImage", videoBean.getImg());
                intent.putExtra("sourceTitle", videoBean.getTitle());
                intent.putExtra("sourceViews", videoBean.getViews());
                intent.putExtra("sourceItemId", videoBean.getCategoryId());
                intent.putExtra("videoId", videoBean.getVideoId());
                Log.e(TAG, "goViewRecord: " + videoBean.getVideoId());
                mActivity.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the share result from goShare's ShareAction; each callback only logs the platform
     * or the error message and has no effect on the list.
     */
    UMShareListener shareListener = new UMShareListener() {
        /**
         * 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
            Log.d(TAG, "onStart platform = " + platform);
        }

        /**
         * 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d(TAG, "onResult platform= " + platform);
        }

        /**
         * 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Log.d(TAG, "onError Throwable= " + t.getMessage());
        }

        /**
         * 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Log.d(TAG, "onCancel platform= " + platform);

        }
    };

    /**
     * Shares a record as a web link: the path becomes the link target, the title serves as link
     * title, description and share text, and the image becomes the thumbnail. The share panel
     * offers QQ, QZone, WeChat and WeChat Moments, and positions outside the list do nothing.
     */
    private void goShare(int position) {
        try {
            if (position >= 0 && position < mList.size()) {
                VideoBean videoBean = mList.get(position);
                UMImage image = new UMImage(mActivity, videoBean.getImg());
                UMWeb web = new UMWeb(videoBean.getPath());
                web.setTitle(videoBean.getTitle());//标题
                web.setThumb(image);  //缩略图
                web.setDescription(videoBean.getTitle());//描述
                new ShareAction(mActivity)
                        .withText(videoBean.getTitle())
                        .withMedia(web)
                        .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE,
                                SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(shareListener)
                        .open();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
