/*
 * Shows one course's video lessons. Intent extras are copied into paramsBean, locally stored
 * comments are listed, and the course's lesson list is fetched from the server. When the first
 * page arrives, a starting lesson is picked from the "videoId" or "vid" extra, played in dkPlayer
 * through updateVideoInfo and saved to history. Lesson switches from taps and from playback
 * completion all go through updateVideoInfo, which keeps otherList, currentPosition, mbean and
 * isCollect in step. Finishing a lesson moves on to the next one, gated on VIP status when the pay
 * flag is on, and three tabs switched by cleanStyle show the list, an intro image or the comments.
 */
package com.braritia.sleep.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import xyz.doikki.videocontroller.StandardVideoController;
import xyz.doikki.videoplayer.player.VideoView;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.braritia.sleep.App;
import com.braritia.sleep.R;
import com.braritia.sleep.data.InitAdConfig;
import com.braritia.sleep.entity.CommentBean;
import com.braritia.sleep.entity.VideoBean;
import com.braritia.sleep.entity.my_cache.VideoCacheView;
import com.braritia.sleep.ui.adapter.CommentDataAdapter;
import com.braritia.sleep.ui.adapter.CourseDetailDataAdapter;
import com.braritia.sleep.util.CommentDataUtil;
import com.braritia.sleep.util.DbUtil;
import com.braritia.sleep.util.ResponseUtils;
import com.braritia.sleep.util.StatusBarUtil;
import com.braritia.sleep.util.bilibiliUtil;
import com.kongzue.dialog.v2.SelectDialog;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.IntentParamsBean;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.VideoInfoBean;
import com.zsxf.framework.bean.req.ReqVideoBean;
import com.zsxf.framework.bean.resp.RespVideoBean;
import com.zsxf.framework.request.RequestGetVideo;
import com.zsxf.framework.util.EmptyUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

/**
 * @Description讲堂视频详情
 */
public class CourseDetailActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Tapping this toggles whether the current lesson (mbean) is in favourites; img_collect inside
     * it shows the state.
     */
    @BindView(R.id.btn_collect)
    LinearLayout btn_collect;
    private String TAG = "CourseDetailActivity";
    @BindView(R.id.btn_jianjie)
    TextView btn_jianjie;
    @BindView(R.id.btn_menu)
    TextView btn_menu;
    @BindView(R.id.btn_comment)
    TextView btn_comment;
    @BindView(R.id.ic_play_btn)
    ImageView icPlayBtn;
    @BindView(R.id.curr_video_img)
    ImageView currVideoImg;
    @BindView(R.id.myTopBar)
    View myTopBar;
    @BindView(R.id.topBar)
    View topBar;
    @BindView(R.id.dk_player)
    VideoCacheView dkPlayer;
    @BindView(R.id.iv_back)
    ImageView imageBack;
    @BindView(R.id.img_collect)
    ImageView img_collect;
    @BindView(R.id.curr_video_title)
    TextView currVideoTitle;
    @BindView(R.id.curr_video_views)
    TextView currVideoViews;
    @BindView(R.id.video_detail_container)
    RelativeLayout videoContainer;
    @BindView(R.id.detail_jianjie)
    ImageView detail_jianjie;
    @BindView(R.id.course_num)
    TextView course_num;
    @BindView(R.id.comment_num)
    TextView comment_num;
    @BindView(R.id.line_one)
    TextView line_one;
    @BindView(R.id.line_two)
    TextView line_two;
    @BindView(R.id.line_three)
    TextView line_three;
    @BindView(R.id.detail_rec_view)
    RecyclerView otherRecView;
    @BindView(R.id.comment_view)
    RecyclerView comment_view;
    @BindView(R.id.add_stu)
    TextView add_stu;
    /**
     * Lists the comments that CommentDataUtil has stored for the course's sourceItemId.
     */
    private CommentDataAdapter commentDataAdapter;
    private Context context;
    /**
     * Backs the lesson list; updatePos highlights the lesson being played, and item taps switch
     * lessons through updateVideoInfo.
     */
    private CourseDetailDataAdapter otherDataAdapter;
    /**
     * Created in initData; updateVideoInfo clears its components and re-adds them under each
     * lesson's title before attaching it to dkPlayer.
     */
    private StandardVideoController controller;
    /**
     * Resolves play addresses for lessons whose author is "bilibili"; cancel() is called before a
     * lesson with a direct link is played.
     */
    private bilibiliUtil biliUtil;
    /**
     * Paging state for setCourseVideoList: only page 1 sets total and totalPage, and pages other
     * than 1 append rows instead of replacing the list.
     */
    private int pageIndex = 1;
    private int pageSize = 50;
    private int total = 0;
    private int totalPage = 1;
    private boolean loadFlag = true;
    /**
     * List index of the starting lesson, taken as a string from the "vid" extra and replaced when
     * the "videoId" extra matches a fetched lesson.
     */
    private String mPosition;
    private String categoryId = "";
    private boolean showMore = true;
    /**
     * Index in otherList of the lesson on screen; set by updateVideoInfo and advanced by the
     * completion listener, and add_stu saves the lesson at this index.
     */
    private int currentPosition = 0;
    private int[] imgs = {};
    /**
     * Replaced by the server's rows when page 1 arrives, so the adapter is first built on this
     * empty list.
     */
    private List<com.zsxf.framework.bean.VideoInfoBean> otherList = new ArrayList<>();
    /**
     * Filled once by initParams; its sourceItemId is used as the course key for comments, the
     * study record and the lesson request.
     */
    private IntentParamsBean paramsBean = new IntentParamsBean();
    private List<CommentBean> commentBeans = new ArrayList<>();
    private boolean isFirst = false;
    private boolean isLoad = false;
    /**
     * Mirrors whether mbean is stored as TYPE_COLLECT; reset and recomputed on every lesson switch
     * and flipped by the collect button.
     */
    private boolean isCollect = false;
    private List<VideoBean> beans = new ArrayList<>();
    /**
     * The lesson currently shown; null until updateVideoInfo first succeeds, and the collect
     * button does nothing while it is null.
     */
    private com.zsxf.framework.bean.VideoInfoBean mbean;
    /**
     * Passed to biliUtil.playBiliVideo along with the lesson list on every bilibili lesson.
     */
    private Map<String, String> urlMap = new HashMap<>();
    private Activity activity;
    /**
     * Loading indicator shown while the lesson list request is in flight and dismissed on either
     * callback.
     */
    private PromptDialog promptDialog;


    /**
     * Views are bound after setContentView, then initParams must run first because initView,
     * initComment and initData all read paramsBean.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注意，只需要在Activity中初始化一次即可。如果在Fragment中调用，需要在对应的Activity中初始化
        ImmersionBar.with(this)
                .statusBarDarkFont(true) //状态栏字体是深色，不写默认为亮色
                .navigationBarColor(com.braritia.sleep.R.color.transparent)
                .autoDarkModeEnable(true) //自动状态栏字体变色，必须指定状态栏颜色才可以自动变色哦
                .init();
        ActionBar bar = getSupportActionBar();
        if (bar != null)
            bar.setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.activity_course_detail);
        // ButterKnife looks up the @BindView fields in the layout just inflated, so it cannot run
        // before setContentView.
        ButterKnife.bind(this);
        // Both bar views are sized by StatusBarUtil to fit under the immersive status bar set up
        // above.
        StatusBarUtil.setMyBarHeight(myTopBar, this);
        StatusBarUtil.setMyBarHeight(topBar, this);
        activity = this;
        this.context = this;
        this.biliUtil = new bilibiliUtil();
        promptDialog = new PromptDialog(this);
        initParams();
        initView();
        initComment();
        initData();
    }

    /**
     * The comment count label is set from the same list the adapter shows, so an empty list shows
     * "0".
     */
    private void initComment() {
        List<CommentBean> result = CommentDataUtil.findAll(paramsBean.getSourceItemId());
        LinearLayoutManager linearLayoutManager =
                new LinearLayoutManager(this);
        commentDataAdapter = new CommentDataAdapter(this, result);
        comment_view.setLayoutManager(linearLayoutManager);
        comment_view.setAdapter(commentDataAdapter);
        // The list is neither focusable nor nested-scrollable, leaving scrolling to the page
        // around it.
        comment_view.setFocusable(false);
        comment_view.setNestedScrollingEnabled(false);
        comment_num.setText("" + (result.size()));
    }

    /**
     * getStringExtra returns null for any extra the launcher did not put, so each paramsBean field
     * may be null.
     */
    private void initParams() {
        this.mPosition = getIntent().getStringExtra("vid");
        String sourceUrl = getIntent().getStringExtra("sourceUrl");
        String coverImage = getIntent().getStringExtra("coverImage");
        String sourceTitle = getIntent().getStringExtra("sourceTitle");
        String sourceDuration = getIntent().getStringExtra("sourceDuration");
        String sourceItemId = getIntent().getStringExtra("sourceItemId");
        String sourceViews = getIntent().getStringExtra("sourceViews");
        paramsBean.setSourceUrl(sourceUrl);
        paramsBean.setCoverImage(coverImage);
        paramsBean.setSourceTitle(sourceTitle);
        paramsBean.setSourceDuration(sourceDuration);
        paramsBean.setSourceViews(sourceViews);
        paramsBean.setSourceItemId(sourceItemId);
        Log.d(TAG, "initParams: " + sourceItemId);
    }

    private void initView() {
        // When a study record for this course already exists, the button shows the joined state
        // from the start.
        if (DbUtil.stuExists(paramsBean.getSourceItemId())) {
            add_stu.setText("已加入学习");
            add_stu.setBackgroundResource(R.drawable.btn_stu1);
        }
        // The comment list and intro image start hidden; cleanStyle shows them when their tabs are
        // picked.
        comment_view.setVisibility(View.GONE);
        detail_jianjie.setVisibility(View.GONE);
    }

    /**
     * The player first gets its own controller labelled "resource" and audio focus handling turned
     * off; the field controller is attached later by updateVideoInfo.
     */
    private void initData() {
        this.controller = new StandardVideoController(this);
        dkPlayer.setEnableAudioFocus(false);
        StandardVideoController controller = new StandardVideoController(this);
        controller.addDefaultControlComponent("resource", false);
        dkPlayer.setVideoController(controller);
        dkStart();
        // initRecyView sends the lesson list request, whose response selects and plays the first
        // real lesson.
        initRecyView();
    }

    /**
     * Switches the screen to lesson pos: refreshes the collect icon, cover, title and view count,
     * sets the play source, rebuilds the controls and starts playback. Any exception is printed
     * and stops the steps that follow it.
     */
    public void updateVideoInfo(int pos) {
        try {
            // Passes the lesson's category id and video id to DbUtil.update with TYPE_INDEX.
            DbUtil.update(otherList.get(pos).getCategoryId(), null, otherList.get(pos).getVideoId(), DbUtil.TYPE_INDEX, false);
            if (pos >= 0 && otherList != null && otherList.size() - 1 >= pos) {
                com.zsxf.framework.bean.VideoInfoBean bean = otherList.get(pos);
                // The icon is reset first so a lesson not found in favourites shows as not
                // collected.
                isCollect = false;
                img_collect.setImageResource(R.mipmap.ic_collection_n);
                // Collect state is read from the favourites stored now, so each lesson shows its own.
                beans = DbUtil.findAllByType(App.getDaoSession(), DbUtil.TYPE_COLLECT);
                // The scan stops at the first favourite whose video id matches; e.g. with
                // favourites [A, B] and lesson B, A resets the icon and B sets it and breaks.
                if (beans.size() > 0) {
                    for (VideoBean collected : beans) {
                        if (collected.getVideoId().equals(bean.getVideoId()) && collected.getType().equals(DbUtil.TYPE_COLLECT)) {
                            isCollect = true;
                            img_collect.setImageResource(R.mipmap.ic_collection_s);
                            break;
                        } else {
                            isCollect = false;
                            img_collect.setImageResource(R.mipmap.ic_collection_n);
                        }
                    }
                }
                mbean = bean;
                Glide.with(this).load(bean.getCoverImage()).into(currVideoImg);
                currVideoTitle.setText(bean.getTitle());
                currVideoViews.setText(bean.getUpVote() + "次观看");
                //判断bilibili
                String link = otherList.get(pos).getSourceLink();
                // A lesson whose author is "bilibili" and whose sourceLink is non-empty gets its
                // address through biliUtil, which receives the whole list and pos; any other
                // lesson plays its link directly.
                if ("bilibili".equals(otherList.get(pos).getAuthor()) && !EmptyUtils.isEmpty(link)) {
                    //bilibili视频播放地址动态加载
                    biliUtil.playBiliVideo(activity, otherList, urlMap, true, dkPlayer, pos);
                } else {
                    biliUtil.cancel();
                    // The player is released before a new URL is set so the previous lesson's
                    // source is dropped.
                    dkPlayer.release();
                    Log.d(TAG, "dkPlayer url = " + bean.getLink());
                    dkPlayer.setUrl(bean.getLink());
                    dkPlayer.setVideoController(controller);
                }
                // The cover overlay is shown here, then dkStart at the end hides it again as
                // playback starts.
                currVideoImg.setVisibility(View.VISIBLE);
                videoContainer.setVisibility(View.VISIBLE);
                icPlayBtn.setVisibility(View.VISIBLE);
                // Recorded before playback starts so the completion listener advances from this
                // lesson.
                currentPosition = pos;
                controller.removeAllControlComponent();
                controller.addDefaultControlComponent(bean.getTitle(), false);
                dkPlayer.setVideoController(controller);
                dkStart();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tab taps pass 0 for the lesson list, 1 for the intro and 2 for comments to cleanStyle.
     */
    @Override
    @OnClick({R.id.jianjie, R.id.comment, R.id.menu, R.id.btn_collect, R.id.ic_play_btn, R.id.iv_back, R.id.video_detail_container, R.id.add_stu})
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.add_stu:
                try {
                    // The study record is written once per course; the lesson saved is the one at
                    // currentPosition, together with the "categoryTitle" extra.
                    if (!DbUtil.stuExists(paramsBean.getSourceItemId())) {
                        DbUtil.saveStu(otherList.get(currentPosition), paramsBean.getSourceItemId(), getIntent().getStringExtra("categoryTitle"), DbUtil.TYPE_INDEX, 0);
                        // After the course record, insertData fetches the course's lessons and
                        // stores each one as TYPE_CHILD.
                        insertData(paramsBean.getSourceItemId());
                        Toast.makeText(this, "已成功加入学习", Toast.LENGTH_SHORT).show();
                        add_stu.setText("已加入学习");
                        add_stu.setBackgroundResource(R.drawable.btn_stu1);
                    } else {
                        Toast.makeText(this, "已经在学习任务了，无需重复添加", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Log.e(TAG, "onClick: " + e);
                }
                break;
            case R.id.btn_collect:
                // The icon is changed before the database write, and isCollect flips afterwards;
                // e.g. a collected lesson is deleted from favourites and isCollect becomes false.
                if (mbean != null){
                    if (isCollect){
                        img_collect.setImageResource(R.mipmap.ic_collection_n);
                        DbUtil.deleteByCollect(App.getDaoSession(),mbean);
                     }else {
                        img_collect.setImageResource(R.mipmap.ic_collection_s);
                        DbUtil.insert(App.getDaoSession(),mbean,DbUtil.TYPE_COLLECT);
                    }
                    isCollect = !isCollect;
                }
                break;
            case R.id.comment:
                cleanStyle(2);
                break;
            case R.id.jianjie:
                cleanStyle(1);
                break;
            case R.id.menu:
                cleanStyle(0);
                break;
            case R.id.ic_play_btn:
                dkStart();
                break;
            case R.id.iv_back:
                supportFinishAfterTransition();
                break;
            // Hides the cover overlay without starting playback, unlike the play icon which calls
            // dkStart.
            case R.id.video_detail_container:
                currVideoImg.setVisibility(View.GONE);
                videoContainer.setVisibility(View.GONE);
                icPlayBtn.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Every tab label, count and underline is first reset to grey and hidden with all three
     * content views, then only the chosen tab is shown in orange. A type other than 0, 1 or 2
     * leaves every content view hidden.
     */
    private void cleanStyle(int type) {
        btn_jianjie.setTextColor(Color.parseColor("#999999"));
        btn_menu.setTextColor(Color.parseColor("#999999"));
        btn_comment.setTextColor(Color.parseColor("#999999"));
        comment_num.setTextColor(Color.parseColor("#999999"));
        course_num.setTextColor(Color.parseColor("#999999"));
        line_one.setVisibility(View.GONE);
        line_two.setVisibility(View.GONE);
        line_three.setVisibility(View.GONE);
        comment_view.setVisibility(View.GONE);
        detail_jianjie.setVisibility(View.GONE);
        otherRecView.setVisibility(View.GONE);
        switch (type) {
            case 0:
                line_one.setVisibility(View.VISIBLE);
                otherRecView.setVisibility(View.VISIBLE);
                course_num.setTextColor(Color.parseColor("#FF6604"));
                btn_menu.setTextColor(Color.parseColor("#FF6604"));
                break;
            // The intro tab has no count label, so only its title turns orange.
            case 1:
                detail_jianjie.setVisibility(View.VISIBLE);
                line_two.setVisibility(View.VISIBLE);
                btn_jianjie.setTextColor(Color.parseColor("#FF6604"));
                break;
            case 2:
                line_three.setVisibility(View.VISIBLE);
                comment_view.setVisibility(View.VISIBLE);
                comment_num.setTextColor(Color.parseColor("#FF6604"));
                btn_comment.setTextColor(Color.parseColor("#FF6604"));
                break;
        }
    }

    /**
     * Hides the cover, its container and the play icon so the video view is uncovered, then starts
     * the player.
     */
    private void dkStart() {
        currVideoImg.setVisibility(View.GONE);
        videoContainer.setVisibility(View.GONE);
        icPlayBtn.setVisibility(View.GONE);
        dkPlayer.start();
    }

    /**
     * Leaves the same way as the back icon, so a shared-element transition can run on exit.
     */
    @Override
    public void onBackPressed() {
        supportFinishAfterTransition();
    }

    /**
     * Playback is paused when the screen leaves the foreground and only resumes through the
     * controls or the play icon.
     */
    @Override
    public void onPause() {
        super.onPause();
        dkPlayer.pause();
    }


    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume: ");
    }

    /**
     * Releasing the player on destroy frees its decoder and stream.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy: ");
        dkPlayer.release();
    }


    /**
     * Sends the list request first, then builds the list adapter on otherList, which the response
     * replaces with the fetched rows.
     */
    private void initRecyView() {

        setCourseVideoList(paramsBean.getSourceItemId());

        // A span count of 1 makes the grid a single column.
        GridLayoutManager gridLayoutManager =
                new GridLayoutManager(this,1);
        otherDataAdapter = new CourseDetailDataAdapter(this, otherList);
        otherRecView.setLayoutManager(gridLayoutManager);
        otherRecView.setAdapter(otherDataAdapter);
        otherRecView.setFocusable(false);
        otherRecView.setNestedScrollingEnabled(false);

        dkPlayer.addOnStateChangeListener(new VideoView.SimpleOnStateChangeListener() {
            private int mCurrentVideoPosition;

            @Override
            public void onPlayStateChanged(int playState) {
                 // Only a finished lesson triggers the advance logic; other states are ignored.
                 if (playState == VideoView.STATE_PLAYBACK_COMPLETED) {

                    // When the first lesson finishes, it is passed to DbUtil.update as TYPE_CHILD
                    // with true before moving on.
                    if (currentPosition == 0) {
                        DbUtil.update(otherList.get(currentPosition).getCategoryId(), otherList.get(currentPosition).getVideoId(),
                                null, DbUtil.TYPE_CHILD, true);
                    }
                    // With the pay flag on, only VIP users advance; others get a dialog offering
                    // MembershipCenterActivity and currentPosition stays put.
                    if (InitAdConfig.isOpenPayFlag()){
                        if (ResponseUtils.isVipUser()){
                            // currentPosition is increased before the bounds check, so finishing
                            // the last lesson leaves it equal to the list size and nothing more
                            // plays; e.g. 3 lessons, index 2 finishes, 3 is not below 3.
                            currentPosition++;
                            if (otherList!=null && currentPosition<otherList.size()){
                                dkPlayer.release();
                                updateVideoInfo(currentPosition);
                                // After the switch, the adapter highlights the new lesson and it
                                // is passed to DbUtil.update as TYPE_CHILD with true.
                                otherDataAdapter.updatePos(currentPosition);
                                DbUtil.update(otherList.get(currentPosition).getCategoryId(), otherList.get(currentPosition).getVideoId(),
                                        null, DbUtil.TYPE_CHILD, true);
                            }
                        }else {
                            SelectDialog.show(CourseDetailActivity.this,
                                    "温馨提示",
                                    "以下为VIP课程，升级会员观看全部视频？",
                                    "确定",
                                    (di, which) -> {
                                        Intent intent = new Intent(CourseDetailActivity.this, MembershipCenterActivity.class);
                                        startActivity(intent);

                                    }).setCanCancel(true);
                        }

                    }else {
                        // With the pay flag off, every user advances the same way as the VIP
                        // branch.
                        currentPosition++;
                        if (otherList!=null && currentPosition<otherList.size()){
                            dkPlayer.release();
                            updateVideoInfo(currentPosition);
                            otherDataAdapter.updatePos(currentPosition);
                            DbUtil.update(otherList.get(currentPosition).getCategoryId(), otherList.get(currentPosition).getVideoId(),
                                    null, DbUtil.TYPE_CHILD, true);
                        }
                    }

                }
            }
        });

        // A tapped lesson releases the current player and goes through updateVideoInfo; errors are
        // logged and leave the current screen state.
        otherDataAdapter.setOnItemClickListener(position -> {
            isLoad = false;
            try {
                dkPlayer.release();
                updateVideoInfo(position);
            } catch (Exception err) {
                Log.d(TAG, "报错: " + err.getMessage());
                err.printStackTrace();
            }

        });
    }

    /**
     * Requests one page (pageIndex, pageSize) of the course's lessons ordered by "1". Page 1
     * replaces the list and picks the starting lesson; later pages are appended. Request errors
     * only dismiss the loader and log.
     */
    public void setCourseVideoList(String categoryId) {
        try {
            Log.d(TAG, "setCourseVideoList: " + categoryId);
            promptDialog.showLoading("加载中...");
            ReqVideoBean bean = new ReqVideoBean();
            bean.setCategoryId(categoryId);
            bean.setOrderBy("1");
            bean.setAppId("sleep_appII");
            bean.setPageSize(String.valueOf(pageSize));
            bean.setPageIndex(String.valueOf(pageIndex));

            RequestGetVideo.getData(bean,new StringCallback(){
                @Override
                public void onError(Call call, Exception e, int id) {
                    promptDialog.dismiss();
                    // A network error leaves the list as it was, with no message to the user.
                    Log.d(TAG, "TAG 网络错误:" + e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    promptDialog.dismiss();
                    //真实数据
                    String realResponse = ResponseBaseUtils.getRealResponse(response);

                    Log.d(TAG, "返回:" + realResponse);
                    // Only a successful wrapper with code "0" is used; any other code shows the
                    // "no more data" hint instead.
                    if (ResponseUtils.isSuccess(realResponse)) {
                        RespVideoBean respVideoBean = new Gson().fromJson(realResponse, RespVideoBean.class);
                        if (respVideoBean != null && "0".equals(respVideoBean.getCode())) {
                            // Total and page count are set only from page 1's response; e.g. total
                            // 120 with pageSize 50 gives 120 / 50 = 2 plus 1 for the remainder 20,
                            // so 3 pages.
                            if (EmptyUtils.isNotEmpty(respVideoBean.getTotal()) && pageIndex == 1) {
                                total = Integer.valueOf(respVideoBean.getTotal());
                                totalPage = total / pageSize + (total % pageSize > 0 ? 1 : 0);
                                Log.d(TAG, "返回 -total :" + total);
                                Log.d(TAG, "返回 -totalPage :" + totalPage);
                            }
                            loadFlag = true;
                            if (respVideoBean.getRows() != null) {
                                if (pageIndex == 1) {
                                    // Both branches label the episode count with the server's
                                    // total, not the number of rows loaded.
                                    course_num.setText("共" + respVideoBean.getTotal() + "集");
                                    otherList = respVideoBean.getRows();
                                    otherDataAdapter.updateData(respVideoBean.getRows());
                                    // A "videoId" extra (from history or favourites) is turned
                                    // into its lesson's list index.
                                    String videoId = getIntent().getStringExtra("videoId");
                                    // The loop does not break, so if several lessons share the
                                    // video id the last one wins.
                                    for (int i = 0; videoId != null && i < otherList.size(); i++) {
                                        if (videoId.equals(otherList.get(i).getVideoId())) {
                                            mPosition = String.valueOf(i);
                                        }
                                    }
                                    // With no "vid" extra, playback starts at the first video.
                                    // Otherwise "vid" is parsed as a list index, which must be
                                    // numeric. The video played is recorded in history.
                                    if (StringUtils.isEmpty(mPosition)) {
                                        updateVideoInfo(0);
                                        // The lesson just shown by updateVideoInfo, held in mbean,
                                        // is stored with type "history".
                                        DbUtil.insert(App.getDaoSession(), mbean, "history");
                                    } else {
                                        int position = Integer.parseInt(mPosition);
                                        otherDataAdapter.updatePos(position);
                                        updateVideoInfo(position);
                                        DbUtil.insert(App.getDaoSession(), mbean, "history");
                                    }
                                } else {
                                    course_num.setText("共" + respVideoBean.getTotal() + "集");
                                    // Later pages grow otherList and the adapter in step so
                                    // indices stay aligned.
                                    otherList.addAll(respVideoBean.getRows());
                                    otherDataAdapter.addData(respVideoBean.getRows());
                                }
                            }
                        } else {
                            promptDialog.showInfo("没有更多数据...");
                        }
                    }
                }
            });

        } catch (Exception err) {
            // Only errors thrown while building or sending the request land here; the loader is
            // dismissed so it does not stay up.
            err.printStackTrace();
            promptDialog.dismiss();
        }
    }

    //存储学习数据
    private void insertData(String id) {
        // Fetches up to 60 lessons of the course id with the same order and app id as the list
        // request; failures are only logged and nothing is stored.
        try {
            ReqVideoBean bean = new ReqVideoBean();
            bean.setCategoryId(id);
            bean.setPageSize("60");
            bean.setOrderBy("1");
            bean.setAppId("sleep_appII");
            RequestGetVideo.getData(bean,new StringCallback(){
                @Override
                public void onError(Call call, Exception e, int id) {
                    Logger.d(TAG, "网络错误:" + e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    String realResponse = ResponseBaseUtils.getRealResponse(response);
                    Log.d(TAG, "小视频返回:" + realResponse);
                    // Rows are stored only for a successful wrapper with code "0" and a non-empty
                    // row list.
                    if (ResponseUtils.isSuccess(realResponse)) {
                        RespVideoBean respVideoBean = new Gson().fromJson(realResponse, RespVideoBean.class);
                        if (respVideoBean != null && "0".equals(respVideoBean.getCode())) {
                            List<VideoInfoBean> rows = respVideoBean.getRows();
                            // Each row is stored with its own category id and the categoryTitle
                            // extra from the launching intent; with no total, the rows count.
                            if (rows != null && rows.size() > 0) {
                                for (VideoInfoBean videoInfoBean : rows) {
                                    DbUtil.saveStu(videoInfoBean, videoInfoBean.getCategoryId(), getIntent().getStringExtra("categoryTitle"), DbUtil.TYPE_CHILD, EmptyUtils.isNotEmpty(respVideoBean.getTotal()) ? Integer.valueOf(respVideoBean.getTotal()) : rows.size());
                                }
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "insertData: " + e);
        }
    }
}
