/*
 * Player screen for a single video. onCreate reads the title, keywords, duration, cover and
 * address from the starting intent and fills the header. It then builds a standard dkplayer
 * controller and starts playback only when an address was given. The lifecycle callbacks pause,
 * resume and release the same VideoView, and the back key goes to the player first, so full screen
 * is left before the screen closes.
 */
package com.braritia.sleep.ui.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.braritia.sleep.R;
import com.braritia.sleep.util.StatusBarUtil;
import com.zsxf.framework.util.EmptyUtils;

import xyz.doikki.videocontroller.StandardVideoController;
import xyz.doikki.videocontroller.component.CompleteView;
import xyz.doikki.videocontroller.component.ErrorView;
import xyz.doikki.videocontroller.component.GestureView;
import xyz.doikki.videocontroller.component.PrepareView;
import xyz.doikki.videocontroller.component.TitleView;
import xyz.doikki.videocontroller.component.VodControlView;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * Plays one video from the grade lists (extras sourceUrl, coverImage, sourceTitle,
 * sourceKeywords, sourceDuration) and shows its title, keywords and duration.
 */
public class DetailActivity extends AppCompatActivity {
    /**
     * Assigned in onCreate, before any of the lifecycle callbacks that use it run.
     */
    private VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.transparent)
                .autoDarkModeEnable(true)
                .init();
        setContentView(R.layout.activity_detail);
        StatusBarUtil.setMyBarHeight(findViewById(R.id.topBar), this);
        findViewById(R.id.detailBack).setOnClickListener(v -> onBackPressed());

        // Missing extras come back as null: a null title shows as empty text, and keywords and
        // duration fall back to an empty string.
        String title = getIntent().getStringExtra("sourceTitle");
        String keywords = getIntent().getStringExtra("sourceKeywords");
        // A non-empty duration is shown after the fixed label and a space; an empty or missing one
        // leaves the field blank.
        String duration = getIntent().getStringExtra("sourceDuration");
        ((TextView) findViewById(R.id.detailTitle)).setText(title);
        ((TextView) findViewById(R.id.detailKeywords)).setText(EmptyUtils.isEmpty(keywords) ? "" : keywords);
        ((TextView) findViewById(R.id.detailDuration)).setText(EmptyUtils.isEmpty(duration) ? "" : "时长 " + duration);

        videoView = findViewById(R.id.detailPlayer);
        // The controller is attached whether or not an address exists, so the title and cover
        // still show.
        videoView.setVideoController(buildController(title, getIntent().getStringExtra("coverImage")));
        String url = getIntent().getStringExtra("sourceUrl");
        // Without an address the player stays idle behind the controller's prepare view.
        if (!EmptyUtils.isEmpty(url)) {
            videoView.setUrl(url);
            videoView.start();
        }
    }

    /**
     * The standard controller's parts, with the cover shown in the prepare view until playback.
     */
    private StandardVideoController buildController(String title, String coverImage) {
        StandardVideoController controller = new StandardVideoController(this);
        PrepareView prepareView = new PrepareView(this);
        // Lets a tap on the prepare view start playback.
        prepareView.setClickStart();
        // The thumb id belongs to the controller library's layout, hence that library's R class.
        ImageView thumb = prepareView.findViewById(xyz.doikki.videocontroller.R.id.thumb);
        // With no cover, the thumb keeps whatever image the library layout gives it.
        if (!EmptyUtils.isEmpty(coverImage)) {
            Glide.with(this).load(coverImage).into(thumb);
        }
        TitleView titleView = new TitleView(this);
        titleView.setTitle(title);
        controller.addControlComponent(new CompleteView(this), new ErrorView(this), prepareView, titleView,
                new VodControlView(this), new GestureView(this));
        // Allows the playback position to be changed, which GestureView and the seek bar rely on.
        controller.setCanChangePosition(true);
        return controller;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses when the screen leaves the foreground; onResume continues from the same point.
        videoView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoView.resume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the player when the screen is destroyed; nothing uses it afterwards.
        videoView.release();
    }

    /**
     * Back leaves full screen first, then closes the screen.
     */
    @Override
    public void onBackPressed() {
        // VideoView.onBackPressed returns true when it used the press itself, such as to leave
        // full screen; only when it returns false does the screen close.
        if (!videoView.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
