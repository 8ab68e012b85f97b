/*
 * Plays looping ambient sounds from bundled raw resources and can stop them after a countdown the
 * user picks. initTimbre builds a fixed list of twelve items from the three parallel arrays and
 * shows it in a horizontal list. A tap checks login, then starts setStartOpen directly for the
 * first two items or through the VIP gate in setDialogVip. setStartOpen plays sleepMusic at
 * MusicBeanUtils.getPosition(), starts the ripple and calls setTime. The time picker arms
 * timerArmed and builds the countdown in clickStart, and when it finishes setStopShut stops sound,
 * ripple and timer. Lifecycle callbacks pause, resume or release the player and countdown
 * together.
 */
package com.braritia.sleep.ui.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.gzuliyujiang.wheelpicker.contract.OnLinkagePickedListener;
import com.braritia.sleep.R;
import com.braritia.sleep.custom.AntFortuneLikePicker;
import com.braritia.sleep.custom.SetTimeUtil;
import com.braritia.sleep.data.InitAdConfig;
import com.braritia.sleep.music.MusicBeanUtils;
import com.braritia.sleep.ui.activity.MembershipCenterActivity;
import com.braritia.sleep.ui.adapter.HomePageAdapter;
import com.braritia.sleep.ui.adapter.WoodenDialogAdapter;
import com.braritia.sleep.util.LoginUtils;
import com.braritia.sleep.util.ResponseUtils;
import com.braritia.sleep.util.StatusBarUtil;
import com.braritia.sleep.view.BaseFragment;
import com.braritia.sleep.view.water.WaterRippleView;
import com.kongzue.dialog.v2.SelectDialog;
import com.kongzue.dialog.v2.TipDialog;
import com.minlukj.mediaplaylib.MediaPlayFunctionListener;
import com.minlukj.mediaplaylib.MediaPlayInfoListener;
import com.minlukj.mediaplaylib.MediaPlayerUtils;
import com.zsxf.framework.bean.AdMaterialBean;
import com.zsxf.framework.bean.VideoInfoBean;

import in.xiandan.countdowntimer.CountDownTimerSupport;
import in.xiandan.countdowntimer.OnCountDownTimerListener;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.promptlibrary.PromptDialog;

public class HomePageFragment extends BaseFragment implements View.OnClickListener {

    private static String TAG = HomePageFragment.class.getSimpleName();
    /**
     * Shared instance returned by getInstance; volatile so the double-checked lock there publishes
     * a fully constructed fragment to other threads.
     */
    private static volatile HomePageFragment instance = null;

    @BindView(R.id.topBar)
    View topBar;

    @BindView(R.id.waterView)
    WaterRippleView waterView;

    private View view;

    @BindView(R.id.reaView)
    RecyclerView reaView;

    private HomePageAdapter adapter;

    /**
     * Filled once by loadSoundList in the same order as sleepMusic, so a list position is also the
     * index used for playback.
     */
    private List<VideoInfoBean> musicList = new ArrayList<>();//视频列表

    private List<AdMaterialBean> bannerList = new ArrayList<AdMaterialBean>();//banner广告列表
    private List<Object> imageUrlData = new ArrayList<Object>();//banner链接

    private int pageIndex = 1;
    private int pageSize = 10;
    private int total = 0;
    private int totalPage = 1;
    private boolean loadFlag = true;

    private String musicID = "2491";
    private String categoryId = "";
    private PromptDialog promptDialog;//加载框

    private boolean timerArmed = false; //是否有待启动的倒计时
    /**
     * True whenever the ripple is not running; setStartOpen only calls startMoving while it is
     * set, and every stop path sets it back.
     */
    private boolean rippleStopped = true;

    //播放音乐
    private MediaPlayerUtils mMediaPlayerUtils;

    @BindView(R.id.txtTime)
    TextView txtTime;
    @BindView(R.id.linSetTime)
    LinearLayout linSetTime;
    @BindView(R.id.imgOpen)
    ImageView imgOpen;
    @BindView(R.id.imgShut)
    ImageView imgShut;
    @BindView(R.id.linTxtTime)
    LinearLayout linTxtTime;
    private WoodenDialogAdapter mAdapter;


    private static final String SECTION_STRING = "fragment_string";

    /**
     * The single active countdown, or null when there is none; setStopShut and setUserVisibleHint
     * null it after stopping, and clickStart replaces it.
     */
    private CountDownTimerSupport mTimer;

    /**
     * Stores str in the arguments bundle under SECTION_STRING so the value survives fragment
     * recreation.
     */
    public static HomePageFragment newInstance(String str) {
        HomePageFragment sf = new HomePageFragment();
        Bundle bundle = new Bundle();
        bundle.putString(SECTION_STRING, str);
        sf.setArguments(bundle);
        return sf;
    }

    /**
     * 单例模式
     */
    public static HomePageFragment getInstance() {
        // The unsynchronized check keeps later calls lock-free, and the second check inside the
        // lock stops two threads from both creating a fragment. The result carries no arguments,
        // unlike newInstance.
        if (null == instance) {
            synchronized (HomePageFragment.class) {
                if (null == instance) {
                    instance = new HomePageFragment();
                }
            }
        }
        return instance;
    }

    @Override
    protected View onSubViewLoaded(LayoutInflater inflater, ViewGroup container) {
        // Inflated with attachToRoot false and returned; binding here fills the @BindView fields
        // that onViewCreated uses next.
        view = inflater.inflate(R.layout.home_page_fragment_itme, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        StatusBarUtil.setMyBarHeight(topBar, getContext());
        promptDialog = new PromptDialog(getActivity());//加载框
        promptDialog.setViewAnimDuration(800);
        // The countdown row stays hidden until a time is picked.
        linTxtTime.setVisibility(View.GONE);
        //初始化MediaUtils
        mMediaPlayerUtils = new MediaPlayerUtils();
        // Listeners are attached before any play call, so callbacks from the first setRawPlay are
        // already logged.
        initPlayerListeners();
        initTimbre();
    }

    /**
     * 此处初始化铃声数据
     */
    private void initTimbre() {
        // Runs first, so musicList already holds the twelve built items when the adapter below is
        // constructed from it.
        loadSoundList();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager
                .HORIZONTAL, false);
        adapter = new HomePageAdapter(getActivity(), musicList);
        reaView.setLayoutManager(layoutManager);
        reaView.setAdapter(adapter);
        reaView.setFocusable(false);
        reaView.setNestedScrollingEnabled(false);
        // Every tap requires login. The first two positions play at once, and the others pass
        // through setDialogVip.
        adapter.setOnItemClickListener(position -> {

            if (!ResponseUtils.isLogin()) {
                new LoginUtils(requireActivity()).authLogin();
                return;
            }

            // Positions 0 and 1 are open to any logged-in user. Tapping position 1 stores index 1
            // and plays sleepMusic[1], while position 2 goes through the VIP check.
            if (position <= 1) {
                VideoInfoBean videoInfo = musicList.get(position);
                MusicBeanUtils.setPosition(position);
                MusicBeanUtils.setMusicUrl(videoInfo.getLink());
                setStartOpen();
            } else {
                //如果付费开关是打开的，非VIP用户才会被拦截
                setDialogVip(position);
                // The highlight comes from the stored position, which setDialogVip changes only
                // when it starts playback, so a blocked tap leaves the previous item selected.
                updateSelectCss();
            }

        });
        updateSelectCss();
    }

    private void setDialogVip(int position) {
        try {
            // With the pay switch off, anyone can play. With it on, only VIP users play, and
            // others get a dialog whose confirm opens the membership screen and whose cancel does
            // nothing.
            if (InitAdConfig.isOpenPayFlag()) {
                if (ResponseUtils.isVipUser()) {
                    VideoInfoBean videoInfo = musicList.get(position);
                    MusicBeanUtils.setPosition(position);
                    MusicBeanUtils.setMusicUrl(videoInfo.getLink());
                    setStartOpen();
                    return;
                }
                SelectDialog.show(this.getContext(),
                        "温馨提示",
                        "此功能为VIP专享",
                        "去开通", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Only opens the membership screen; the sound is not started on
                                // return.
                                startActivity(new Intent(getContext(), MembershipCenterActivity.class));
                            }
                        }, "取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).setCanCancel(true);
            } else {
                VideoInfoBean videoInfo = musicList.get(position);
                MusicBeanUtils.setPosition(position);
                MusicBeanUtils.setMusicUrl(videoInfo.getLink());
                setStartOpen();
            }
        } catch (Exception e) {
            // Any exception, such as an out-of-range position from musicList.get, is logged and
            // the tap has no effect.
            e.printStackTrace();
        }
    }

    /**
     * 假数据
     *
     */
    private void loadSoundList() {
        try {
            List<VideoInfoBean> videoInfoBeans = new ArrayList<>();
            // The loop is bounded by sleepMusic.length, so sleepTitle and sleepImage must hold at
            // least as many entries, in the same order.
            for (int i = 0; i < sleepMusic.length; i++) {
                VideoInfoBean videoInfoBean = new VideoInfoBean();
                // The link holds the raw resource id as decimal text and the cover holds the
                // mipmap id the same way; playback itself indexes sleepMusic directly.
                videoInfoBean.setLink(String.valueOf(sleepMusic[i]));
                videoInfoBean.setTitle(sleepTitle[i]);
                videoInfoBean.setCoverImage(String.valueOf(sleepImage[i]));
                videoInfoBeans.add(videoInfoBean);
            }
            Log.d(TAG, "loadSoundList: " + videoInfoBeans);
            musicList = videoInfoBeans;
            adapter.updateData(musicList, MusicBeanUtils.getPosition());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新css
     */
    private void updateSelectCss() {
        // Passes only the stored position so the adapter can mark the selected item.
        adapter.updateData(MusicBeanUtils.getPosition());
    }

    @OnClick({R.id.linSetTime, R.id.imgOpen, R.id.imgShut})
    @Override
    public void onClick(View v) {

        // All three controls require login; without it the login flow starts and nothing else
        // happens.
        if (!ResponseUtils.isLogin()) {
            new LoginUtils(requireActivity()).authLogin();
            return;
        }

        switch (v.getId()) {
            case R.id.linSetTime://设置时间
                setDialogTime();
                break;
            // imgOpen is visible while playing, so tapping it stops playback. imgShut is visible
            // while stopped, so tapping it starts playback.
            case R.id.imgOpen:
                setStopShut();
                break;
            case R.id.imgShut:
                setStartOpen();
                break;
        }
    }

    /**
     * dialog设置时间
     */
    private void setDialogTime() {
        AntFortuneLikePicker picker = new AntFortuneLikePicker((Activity) getContext());
        picker.setOnLinkagePickedListener(new OnLinkagePickedListener() {
            @Override
            public void onLinkagePicked(Object first, Object second, Object third) {
                Log.d(TAG, "onLinkagePicked: " + first + "---" + second + "---" + third);
                int f = 0;
                int h = 0;
                // The picker's first and second values are read as hours and minutes through their
                // string form.
                int hourInt = Integer.parseInt(String.valueOf(first));
                int minuteInt = Integer.parseInt(String.valueOf(second));
                // A total of zero is rejected with a warning, and nothing is armed or shown.
                if (hourInt <= 0 && minuteInt <= 0) {
                    TipDialog.show(getContext(), "时间不能为0", TipDialog.SHOW_TIME_LONG, TipDialog.TYPE_WARNING);
                    return;
                } else {
                    // Negative parts are skipped. For 1 hour and 30 minutes, h = 3,600,000 and f =
                    // 1,800,000, so time = 5,400,000 ms.
                    if (hourInt > 0) {
                        h = hourInt * 60 * 60 * 1000; //计算时间
                    }
                    if (minuteInt > 0) {
                        f = minuteInt * 60 * 1000; //计算时间
                    }
                }
                linTxtTime.setVisibility(View.VISIBLE);
                int time = h + f;
                txtTime.setText(SetTimeUtil.convertMillis(time));
                Log.d(TAG, "onLinkagePicked: " + time);
                // Arming just before clickStart makes the countdown begin as soon as a time is
                // picked, whether or not sound is playing.
                timerArmed = true;
                clickStart(time);
            }
        });

        picker.show();
    }

    /**
     * 开始
     */
    private void setStartOpen() {
        imgShut.setVisibility(View.GONE);
        imgOpen.setVisibility(View.VISIBLE);
        waterView.setWBackgroundColor(R.color.white);
        // The guard keeps a second start from calling startMoving on a ripple that is already
        // running.
        if (rippleStopped) {
            waterView.startMoving();
            rippleStopped = false;
        }
        // Plays the entry at the stored position, which the tap handler set just before; looping
        // keeps the sound going until it is stopped.
        mMediaPlayerUtils.setRawPlay(
                getContext(),
                sleepMusic[MusicBeanUtils.getPosition()]);
        mMediaPlayerUtils.start();
        mMediaPlayerUtils.setLooping(true);
        // Starts the countdown only if one is armed and not yet started.
        setTime();
    }

    private void setTime() {
        if (timerArmed) {
            // timerArmed is cleared after the start, so a later setStartOpen does not restart the
            // same timer.
            mTimer.start();
            timerArmed = false;
        }
    }

    /**
     * 停止
     */
    private void setStopShut() {
        imgShut.setVisibility(View.VISIBLE);
        imgOpen.setVisibility(View.GONE);
        waterView.stopMoving();
        rippleStopped = true;
        mMediaPlayerUtils.stop();
        // Nulling mTimer after the stop keeps onResume from resuming a countdown that was ended.
        if (null != mTimer) {
            mTimer.stop();
            mTimer = null;
        }
    }

    /**
     * 倒计时
     */
    public void clickStart(int millisInFuture) {
        // Any running countdown is stopped first, so only one timer drives txtTime and the stop.
        // Its listener is dropped before the stop, so its onCancel neither hides the new time nor
        // stops the ripple.
        if (null != mTimer) {
            mTimer.setOnCountDownTimerListener(null);
            mTimer.stop();
            mTimer = null;
        }
        // Ticks once per second, and each tick rewrites txtTime with the remaining time.
        mTimer = new CountDownTimerSupport(millisInFuture, 1000);
        mTimer.setOnCountDownTimerListener(new OnCountDownTimerListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                txtTime.setText(SetTimeUtil.convertMillis(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                //计时结束
                timerArmed = false;
                linTxtTime.setVisibility(View.GONE);
                setStopShut();
            }

            @Override
            public void onCancel() {
                linTxtTime.setVisibility(View.GONE);
                waterView.stopMoving();
                rippleStopped = true;
            }
        });
        // Starts the new countdown at once, because the picker set timerArmed just before this
        // call.
        setTime();
    }

    //播放音乐
    private void initPlayerListeners() {
        // Both listener sets only log; none of their callbacks change playback state or the UI.
        mMediaPlayerUtils.setMediaPlayFunctionListener(new MediaPlayFunctionListener() {
            @Override
            public void prepared() {
                Log.d(TAG, "准备完毕自动开始播放");
            }

            @Override
            public void start() {
            }

            @Override
            public void pause() {
                Log.d(TAG, "暂停了播放");
            }

            @Override
            public void stop() {
                Log.d(TAG, "停止了播放");
            }

            @Override
            public void reset() {
                Log.d(TAG, "重置了播放");
            }
        });

        mMediaPlayerUtils.setMediaPlayInfoListener(new MediaPlayInfoListener() {
            @Override
            public void onError(MediaPlayer mp, int what, int extra) {
                Log.e(TAG, "播放错误");
            }

            @Override
            public void onCompletion(MediaPlayer mp) {
                Log.d(TAG, "播放完成");
            }

            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                Log.d(TAG, String.valueOf(percent));
            }

            @Override
            public void onSeekComplete(MediaPlayer mp) {
                Log.d(TAG, "调整了进度");
            }

            @Override
            public void onSeekBarProgress(int seekPos) {
                Log.d(TAG, "progress：" + seekPos);
            }
        });
    }


    //假数据
    private int[] sleepMusic = {
            R.raw.music_bonfire,//篝火
            R.raw.music_cafe,//咖啡馆
            R.raw.music_farm,//农场
            R.raw.music_forest, //森林
            R.raw.music_leaves,//落叶
            R.raw.music_night,//夜晚
            R.raw.music_rain,//雨声
            R.raw.music_river,//河流
            R.raw.music_sailboat,//帆船
            R.raw.music_seaside,//海边
            R.raw.music_thunder,//雷声
            R.raw.music_train};//火车

    private String sleepTitle[] = {
            "篝火",
            "咖啡馆",
            "农场",
            "森林",
            "落叶",
            "夜晚",
            "雨声",
            "河流",
            "帆船",
            "海边",
            "雷声",
            "火车"};

    private int sleepImage[] = {
            R.mipmap.bonfire_sound,//柴火
            R.mipmap.kafei_sound,//咖啡
            R.mipmap.farm_sound,//农场
            R.mipmap.forest_sound,//森林
            R.mipmap.leaves_sound,//落叶
            R.mipmap.night_sound,//夜晚
            R.mipmap.rain_sound,//雨声
            R.mipmap.heliu_sound,//河流
            R.mipmap.boat_sound,//帆船
            R.mipmap.sea_sound,//海水
            R.mipmap.thunder_sound,//雷声
            R.mipmap.train_sound};//火车

    @Override
    public void onResume() {
        super.onResume();
        // The countdown and the player are paused and resumed together, so the remaining time
        // stays in step with the sound across a pause.
        if (null != mTimer) {
            mTimer.resume();
        }
        if (mMediaPlayerUtils != null) {
            mMediaPlayerUtils.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != mTimer) {
            mTimer.pause();
        }
        if (mMediaPlayerUtils != null) {
            mMediaPlayerUtils.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The countdown is stopped but not nulled here, and the player is released through
        // destory.
        if (null != mTimer) {
            mTimer.stop();
        }
        if (mMediaPlayerUtils != null) {
            mMediaPlayerUtils.destory();
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Any visibility change, whether shown or hidden, releases the player and resets the
        // controls, ripple and countdown to the stopped state.
        super.setUserVisibleHint(isVisibleToUser);
        Log.d(TAG, "setUserVisibleHint: ");
        // The null checks cover calls made before onViewCreated, when the player and views are not
        // yet set up.
        if (mMediaPlayerUtils != null) {
            mMediaPlayerUtils.destory();
            imgShut.setVisibility(View.VISIBLE);
            imgOpen.setVisibility(View.GONE);
        }
        if (null != waterView) {
            waterView.stopMoving();
        }
        rippleStopped = true;
        if (null != mTimer) {
            mTimer.stop();
            mTimer = null;
        }
    }


}
