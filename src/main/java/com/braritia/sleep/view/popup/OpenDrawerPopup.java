/*
 * Shows a bottom sheet with a horizontal strip of preset scenes for choosing the background. On
 * create it binds the views, builds the scene list from local resource arrays, attaches the
 * adapter and highlights the position stored in MusicBeanUtils. A tap on a scene saves its
 * position and link in MusicBeanUtils and posts an EventBus event. The exception is a user who is
 * not a VIP, while the pay flag is on, tapping an index above 1: the scene is highlighted briefly,
 * the highlight returns to the first scene and the membership screen opens.
 */
package com.braritia.sleep.view.popup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.braritia.sleep.R;
import com.braritia.sleep.data.InitAdConfig;
import com.braritia.sleep.music.MusicBeanUtils;
import com.braritia.sleep.ui.activity.MembershipCenterActivity;
import com.braritia.sleep.ui.adapter.BackBgAdapter;
import com.braritia.sleep.util.ResponseUtils;
import com.braritia.sleep.util.SetUpEvent;
import com.lxj.xpopup.core.BottomPopupView;
import com.zsxf.framework.bean.VideoInfoBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OpenDrawerPopup extends BottomPopupView implements View.OnClickListener {
    @BindView(R.id.backView)
    RecyclerView backView;
    private BackBgAdapter adapter;
    /**
     * Replaced as a whole by loadSceneList; the click handler reads items from whichever list this
     * field holds when the tap happens.
     */
    private List<VideoInfoBean> sceneList = new ArrayList<>();
    private List<VideoInfoBean> bgList = new ArrayList<>();
    private static final String TAG = "OpenDrawerPopup";
    private Context mContext;
    private Activity mActivity;


    /**
     * The context is used to start the membership activity, and the activity is handed to the
     * adapter.
     */
    public OpenDrawerPopup(Context context, Activity activity) {
        super(context);
        mContext = context;
        mActivity = activity;

    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // This must run before initSceneList, because initSceneList uses backView.
        ButterKnife.bind(this);
        initSceneList();

    }


    private void initSceneList() {

        // This runs before the adapter is built because it replaces sceneList, and the adapter
        // gets the list sceneList holds at that point.
        loadSceneList();
        final LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);

        adapter = new BackBgAdapter(mActivity, sceneList);
        backView.setLayoutManager(manager);
        backView.setAdapter(adapter);
        backView.setFocusable(false);
        backView.setNestedScrollingEnabled(false);

        // Only indexes 0 and 1 are free for non-VIP users while the pay flag is on. For example,
        // tapping index 2 shows it selected for one second, then the selection falls back to index
        // 0 and nothing is saved.
        adapter.setOnItemClickListener(position -> {

            final VideoInfoBean item = sceneList.get(position);
            if (!ResponseUtils.isVipUser() && InitAdConfig.isOpenPayFlag() && position > 1) {

                adapter.updateData(position);
                new Handler().postDelayed(() -> {

                    adapter.updateData(0);

                }, 1000);
                mContext.startActivity(new Intent(mContext, MembershipCenterActivity.class));
                EventBus.getDefault().post(new SetUpEvent(3.0F));

            } else {
                // The link is the scene's drawable resource id as a string, set in loadSceneList.
                MusicBeanUtils.setBgPosition(position);
                MusicBeanUtils.setMusicUrl(item.getLink());
                setPlay(position);
            }


        });
        updateSelectCss();

    }


    /**
     * Saves the position, moves the adapter's selection to it and posts SetUpEvent(2.0F) for
     * EventBus subscribers.
     */
    private void setPlay(int position) {
        MusicBeanUtils.setBgPosition(position);
        adapter.updateData(position);
        EventBus.getDefault().post(new SetUpEvent(2.0F));

    }

    /**
     * All three arrays are read with the same index, so they must stay the same length; the length
     * of sleepBg decides how many scenes appear.
     */
    private int[] sleepBg = {R.drawable.bg_scene, R.drawable.scene1, R.drawable.scene2, R.drawable.scene3, R.drawable.scene4, R.drawable.scene5};
    private String[] sleepTitle = {"焚香-冥想静心", "悠闲-周末宅家", "专注-轻松学习", "轻松-列车旅行", "品茶-红泥小炉", "赏花-落英缤纷"};
    private int[] sleepImage = {R.mipmap.scene0, R.mipmap.scene01, R.mipmap.scene02, R.mipmap.scene03, R.mipmap.scene04, R.mipmap.scene05};


    /**
     * Builds one VideoInfoBean per scene, storing the drawable and mipmap resource ids as strings
     * in the link and the cover image. If any array is shorter than sleepBg, the loop throws, the
     * catch prints the stack trace and sceneList keeps its previous list.
     */
    private void loadSceneList() {
        try {
            List<VideoInfoBean> mLists = new ArrayList<>();
            for (int i = 0; i < sleepBg.length; i++) {
                VideoInfoBean videoInfoBean = new VideoInfoBean();
                videoInfoBean.setLink(String.valueOf(sleepBg[i]));
                videoInfoBean.setTitle(sleepTitle[i]);
                videoInfoBean.setCoverImage(String.valueOf(sleepImage[i]));
                mLists.add(videoInfoBean);
            }
            sceneList = mLists;
            adapter.updateData(mLists, MusicBeanUtils.getBgPosition());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 换肤
     *
     * @param position 当前位置
     */
    private void changeSkin(int position) {
        try {

            if (!ResponseUtils.isVipUser() && InitAdConfig.isOpenPayFlag() && position > 1) {
                try {

                    if (InitAdConfig.isOpenPayFlag() && ResponseUtils.isVipUser()) {
                        setPlay(position);
                    } else {

                        new Handler().postDelayed(() -> {

                            adapter.updateData(0);

                        }, 1000);

                        mContext.startActivity(new Intent(mContext, MembershipCenterActivity.class));

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                MusicBeanUtils.setBgPosition(position);
                EventBus.getDefault().post(new SetUpEvent(2.0F));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Selects the position saved in MusicBeanUtils, so reopening the popup shows the last chosen
     * scene.
     */
    private void updateSelectCss() {
        adapter.updateData(MusicBeanUtils.getBgPosition());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onShow() {
        super.onShow();
        Log.e("tag", "OpenDrawerPopup onShow");
    }


    @Override
    protected void onDismiss() {
        super.onDismiss();
        Log.e("tag", "OpenDrawerPopup onDismiss");
    }

    @OnClick({

    })
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        default:
            break;
        }
    }

    /**
     * BottomPopupView inflates this layout, so it must contain backView or ButterKnife.bind in
     * onCreate fails.
     */
    @Override
    protected int getImplLayoutId() {

        return R.layout.custom_open_drawer;
    }
}
