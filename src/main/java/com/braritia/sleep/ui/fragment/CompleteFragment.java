/*
 * Plays a looping sound for the scene chosen elsewhere, shows that scene's background, and stops
 * the sound when a countdown ends. The scene index from MusicBeanUtils picks matching entries from
 * three parallel arrays, and play and stop come from the buttons or from EventBus messages 2 and
 * 3. playMusic starts the player, arms the countdown, and either resumes a paused timer or builds
 * a new one through clickStart, which starts it only while armed. The time picker stores a new
 * length in milliseconds and restarts at once only if a countdown is already running. Pausing the
 * fragment pauses both the player and the timer, while a visibility change or destroy releases
 * them.
 */
package com.braritia.sleep.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.braritia.sleep.R;
import com.braritia.sleep.custom.AntFortuneLikePickers;
import com.braritia.sleep.custom.SetTimeUtil;
import com.braritia.sleep.music.MusicBeanUtils;
import com.braritia.sleep.util.LoginUtils;
import com.braritia.sleep.util.ResponseUtils;
import com.braritia.sleep.util.SetUpEvent;
import com.braritia.sleep.util.StatusBarUtil;
import com.braritia.sleep.view.BaseFragment;
import com.braritia.sleep.view.popup.OpenDrawerPopup;
import com.kongzue.dialog.v2.TipDialog;
import com.lxj.xpopup.XPopup;
import com.minlukj.mediaplaylib.MediaPlayerUtils;

import in.xiandan.countdowntimer.CountDownTimerSupport;
import in.xiandan.countdowntimer.OnCountDownTimerListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.droidsonroids.gif.GifImageView;

/**
 * Implements OnClickListener so the generated binding can route the four bound clicks to onClick.
 */
public class CompleteFragment extends BaseFragment implements View.OnClickListener {
    private static final String SECTION_STRING = "fragment_string";

    @BindView(R.id.myTopBar)
    View myTopBar;
    @BindView(R.id.linSceneBg)
    RelativeLayout linSceneBg;
    @BindView(R.id.linBurnIncense)
    LinearLayout linBurnIncense;
    @BindView(R.id.imgBackground)
    ImageView imgBackground;
    @BindView(R.id.imageShut)
    ImageView imageShut;
    @BindView(R.id.imageOpen)
    ImageView imageOpen;
    @BindView(R.id.imageTime)
    ImageView imageTime;
    @BindView(R.id.txtOpenTime)
    TextView txtOpenTime;
    @BindView(R.id.imgLeftJossStick)
    GifImageView imgLeftJossStick;
    @BindView(R.id.imageBurnIncense)
    ImageView imageBurnIncense;
    @BindView(R.id.viewBG)
    View viewBG;

    /**
     * Created in onViewCreated and null until then, which is why onPause, onDestroy and
     * setUserVisibleHint check it.
     */
    private MediaPlayerUtils mMediaPlayerUtils;

    private View view;

    /**
     * timerArmed arms setTime() to start the next created timer; timerActive is true from a timer's
     * start until its finish and tells the picker to restart at once with the new time.
     */
    private boolean timerArmed = false;//用于控制开始执行倒计时 false 不开始执行true 开始执行
    private boolean timerActive = false;//用于终止倒计时
    private boolean timer = false;//用于控制终止重新选择时间执行倒计时
    /**
     * Current countdown, null when none exists, after it finishes, or after a visibility change. A
     * non-null paused timer is resumed instead of replaced.
     */
    private CountDownTimerSupport mTimer;

    /**
     * Chosen countdown length in milliseconds; 0 means none has been chosen yet, so playMusic
     * falls back to the 330000 ms default.
     */
    private int time = 0;

    /**
     * sleepBg, sleepTitle and sleepMusic share one index, the scene position from MusicBeanUtils,
     * and each has six entries, so that position must be 0 to 5.
     */
    private int[] sleepBg = {R.drawable.bg_scene, R.drawable.scene1, R.drawable.scene2,
            R.drawable.scene3, R.drawable.scene4, R.drawable.scene5};//背景

    private String[] sleepTitle = {"焚香-冥想静心", "悠闲-周末宅家", "专注-轻松学习",
            "轻松-列车旅行", "品茶-红泥小炉", "赏花-落英缤纷"};//标题
    private int[] sleepMusic = {R.raw.fenxiang, R.raw.youxian, R.raw.zhuanzhu,
            R.raw.qingsong, R.raw.pincha, R.raw.shanghua};

    private static String TAG = "CompleteFragment";

    /**
     * Puts the given string into the arguments bundle under SECTION_STRING before returning the
     * new fragment.
     */
    public static CompleteFragment newInstance(String str) {
        CompleteFragment fragment = new CompleteFragment();
        Bundle bundle = new Bundle();
        bundle.putString(SECTION_STRING, str);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View onSubViewLoaded(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.complete_fragment_itme, container, false);
        // Fills the @BindView fields and wires the @OnClick handler, and the views are usable only
        // after this.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        StatusBarUtil.setMyBarHeight(myTopBar, getContext());//版本适配
        // Registered once: a page two tabs away loses its view and gets a new one here.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        //播放音乐 + 时间 + 背景
        mMediaPlayerUtils = new MediaPlayerUtils();
        linSceneBg.setBackground(getResources().getDrawable(sleepBg[MusicBeanUtils.getBgPosition()]));
        // Sets the incense views to match the scene and the not-yet-playing player at first
        // display.
        setBackPos();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Music and countdown that onPause paused go on, as the playing button still shows.
        if (imageOpen.getVisibility() == View.VISIBLE) {
            mMediaPlayerUtils.resume();
            if (mTimer != null) {
                mTimer.resume();
            }
        }
    }

    @OnClick({R.id.imageOpen, R.id.imageShut, R.id.imageTime, R.id.imgBackground})
    @Override
    public void onClick(View v) {
        // Every click needs a logged-in user; otherwise the login flow starts and the click does
        // nothing else.
        if (!ResponseUtils.isLogin()) {
            new LoginUtils(requireActivity()).authLogin();
            return;
        }
        switch (v.getId()) {
            case R.id.imageOpen:
                stopMusic();//关闭音乐
                break;
            case R.id.imageShut:
                //开启音乐
                playMusic();
                break;
            case R.id.imageTime:
                setDialogTime();
                break;
            case R.id.imgBackground:
                setOpenDialog();
                break;
        }
    }

    /**
     * Swaps the buttons to the stopped state, stops the player, then refreshes the incense views
     * for the stopped state.
     */
    private void stopMusic() {
        imageOpen.setVisibility(View.GONE);
        imageShut.setVisibility(View.VISIBLE);
        if (mTimer != null) {
            // Paused, not stopped, so playMusic() can resume the remaining time.
            mTimer.pause();
        }
        mMediaPlayerUtils.stop();
        setBackPos();

    }

    /**
     * Each play loads the raw sound for the current scene index, so a scene changed through the
     * event plays its own track.
     */
    private void playMusic() {
        imageOpen.setVisibility(View.VISIBLE);
        imageShut.setVisibility(View.GONE);
        mMediaPlayerUtils.setRawPlay(getContext(), sleepMusic[MusicBeanUtils.getBgPosition()]);
        mMediaPlayerUtils.start();//播放音乐
        mMediaPlayerUtils.setLooping(true);
        // Arms the countdown so that a timer built by clickStart below starts at once.
        timerArmed = true;
        // Example: after a picked 2:15 with no timer yet, clickStart(135000) runs; after a stop,
        // the paused timer resumes with its remaining time.
        if (time != 0) {
            if (mTimer != null) {//判断暂停重新开始
                mTimer.resume();
            } else {
                clickStart(time);
            }
        } else {//默认定时5分半
            setTimeCalculation();
        }
        setBackPos();

    }

    /**
     * Scene 0 shows the incense image, with the animated joss stick while playing and the viewBG
     * overlay while stopped, and any other scene hides both incense views and shows viewBG.
     */
    private void setBackPos() {
        if (MusicBeanUtils.getBgPosition() != 0) {
            imgLeftJossStick.setVisibility(View.GONE);
            imageBurnIncense.setVisibility(View.GONE);
            viewBG.setVisibility(View.VISIBLE);
        } else {
            if (mMediaPlayerUtils.isPlaying()) {
                viewBG.setVisibility(View.GONE);
                imgLeftJossStick.setVisibility(View.VISIBLE);
            } else {
                viewBG.setVisibility(View.VISIBLE);
                imgLeftJossStick.setVisibility(View.GONE);
            }
            imageBurnIncense.setVisibility(View.VISIBLE);
        }
    }

    //默认定时5分半
    private void setTimeCalculation() {
        // Also stored in time, so later plays reuse it instead of coming back here.
        time = 330000;
        txtOpenTime.setText(SetTimeUtil.convertAMillis(330000));
        Log.d(TAG, "onLinkagePicked: " + time);
        timerArmed = true;
        if (mTimer != null) {//判断暂停重新开始
            mTimer.resume();
        } else {
            clickStart(time);
        }
    }

    private void setOpenDialog() {
        // Opens the scene drawer as a popup, destroyed on dismiss so each click builds a fresh
        // one.
        new XPopup.Builder(getContext())
                .isDestroyOnDismiss(true)
                .moveUpToKeyboard(false)
                .isViewMode(true)
                .asCustom(new OpenDrawerPopup(getContext(), getActivity()))
                .show();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Both are paused unconditionally, and onResume resumes them only if the playing button is
        // shown.
        if (mTimer != null) {
            mTimer.pause();//暂停
        }
        if (mMediaPlayerUtils != null) {
            mMediaPlayerUtils.pause();//暂停音乐
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mTimer != null) {
            mTimer.stop();//停止
        }
        if (mMediaPlayerUtils != null) {
            mMediaPlayerUtils.destory();//释放播放器
        }
        // Matches the guarded register in onViewCreated, which stays in place across view
        // recreation until here.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void setDialogTime() {
        // The context is cast to Activity, so this runs only while the fragment is attached to an
        // activity.
        AntFortuneLikePickers picker = new AntFortuneLikePickers((Activity) getContext());
        picker.setOnLinkagePickedListener((minutes, seconds, thirds) -> {
            // Picker values are turned to text and parsed back, so each must print as a plain
            // integer.
            int timeM = Integer.parseInt(String.valueOf(minutes));
            int timeS = Integer.parseInt(String.valueOf(seconds));
            // A 0:00 pick is refused with a tip; the time, countdown and music stay as they were.
            if (timeM <= 0 && timeS <= 0) {//判断时间不能选0
                TipDialog.show(getContext(), "时间不能为0", TipDialog.SHOW_TIME_LONG, TipDialog.TYPE_WARNING);
                return;
            } else {
                // Converts to milliseconds, for example 2 min 15 s gives 120000 + 15000 = 135000.
                timeM = timeM * 60 * 1000;
                timeS = timeS * 1000;
            }
            this.time = timeM + timeS;
            txtOpenTime.setText(SetTimeUtil.convertAMillis(time));
            timerArmed = true;
            timer = true;
            // With no running countdown the new time is only stored, and playMusic uses it when it
            // has to build a new timer.
            if (timerActive) {//停止重新选择时间
                clickStart(time);
            }
        });
        picker.show();
    }

    /**
     * Replaces any existing timer with a new one that ticks every second, and it starts only if
     * timerArmed is set, through setTime.
     */
    public void clickStart(int millisInFuture) {
        if (mTimer != null) {
            mTimer.stop();
            mTimer = null;
        }
        mTimer = new CountDownTimerSupport(millisInFuture, 1000L);
        mTimer.setOnCountDownTimerListener(new OnCountDownTimerListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                // Shows the remaining time once a second, formatted by SetTimeUtil.
                txtOpenTime.setText(SetTimeUtil.convertAMillis(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                // Clearing both flags leaves no armed or running countdown, so the next play
                // builds a fresh timer from time.
                timerArmed = false;
                timerActive = false;
                // The timer is dropped before stopMusic(), so that call finds no timer to
                // pause.
                stopTimer();
                // 关闭音乐
                stopMusic();
            }

            @Override
            public void onCancel() {

            }
        });
        setTime();
    }

    private void stopTimer() {
        if (mTimer != null) {
            mTimer.stop();
            mTimer = null;
        }
    }

    /**
     * Consumes the arm flag, so one arming starts at most one timer, and marks the countdown as
     * running.
     */
    private void setTime() {
        if (timerArmed) {
            //开始执行定时器
            mTimer.start();
            timerArmed = false;
            timerActive = true;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSetUpEvent(SetUpEvent event) {
        // The message is a float compared with 2, which plays the current scene, and 3, which
        // stops.
        float message = event.getMessage();
        try {
            if (2 == message) {
                // The background is refreshed before playing because the scene index may have
                // changed.
                linSceneBg.setBackground(getResources().getDrawable(sleepBg[MusicBeanUtils.getBgPosition()]));
                playMusic();//播放音乐
            } else if (3 == message) {
                stopMusic();//关闭音乐
            }
        } catch (Exception ef) {
            // Any exception from play or stop is printed and swallowed, so it does not reach the
            // event bus.
            ef.printStackTrace();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Only calls the superclass, so hiding and showing leave the player and timer as they are.
        super.onHiddenChanged(hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // On every visibility change, shown or hidden, the player is released and the timer
        // dropped, so the screen comes back stopped and a new time waits for the next play.
        if (mMediaPlayerUtils != null) {
            mMediaPlayerUtils.destory();//释放播放器
            imageShut.setVisibility(View.VISIBLE);
            imageOpen.setVisibility(View.GONE);
        }
        if (mTimer != null) {
            mTimer.stop();//停止
            mTimer = null;
            // time keeps its value, so the next play builds a new timer for the same length.
            timerActive = false;
        }
    }
}
