/*
 * Category screen for the meditation videos. onCreate reads the category extras and shows the
 * title, description and cover; loadVideos then fetches the first page of that category's videos
 * into a list. videoList keeps a copy of the loaded rows, and openVideo looks up the tapped row
 * there and passes its fields and its row index to CourseDetailActivity.
 */
package com.braritia.sleep.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.braritia.sleep.R;
import com.braritia.sleep.ui.adapter.MoreVideoAdapter;
import com.braritia.sleep.util.ResponseUtils;
import com.braritia.sleep.util.StatusBarUtil;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.VideoInfoBean;
import com.zsxf.framework.bean.req.ReqVideoBean;
import com.zsxf.framework.bean.resp.RespVideoBean;
import com.zsxf.framework.request.RequestGetVideo;
import com.zsxf.framework.util.EmptyUtils;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

/**
 * One meditation category (extras from AtlasFragment: coverImage, sourceTitle, sourceViews,
 * sourceItemId) and its videos; a tap opens CourseDetailActivity at that video.
 */
public class MoreVideoActivity extends AppCompatActivity {
    private static final String TAG = "MoreVideoActivity";
    /**
     * The same page CourseDetailActivity requests (page 1 of 50, orderBy "1"), so the row index
     * passed as "vid" points at the same video there.
     */
    private static final int PAGE_SIZE = 50;

    private TextView countView;
    private MoreVideoAdapter adapter;
    /**
     * Empty until a load succeeds, so taps made before then are dropped by openVideo's bounds
     * check.
     */
    private List<VideoInfoBean> videoList = new ArrayList<>();
    private PromptDialog promptDialog;
    /**
     * Sent as the request's category and passed on as sourceItemId; a missing extra leaves it
     * null, and null is sent as it is.
     */
    private String categoryId;
    private String categoryTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.transparent)
                .autoDarkModeEnable(true)
                .init();
        setContentView(R.layout.activity_more_video);
        StatusBarUtil.setMyBarHeight(findViewById(R.id.topBar), this);
        promptDialog = new PromptDialog(this);

        categoryId = getIntent().getStringExtra("sourceItemId");
        categoryTitle = getIntent().getStringExtra("sourceTitle");
        String coverImage = getIntent().getStringExtra("coverImage");

        findViewById(R.id.moreBack).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.moreTitle)).setText(categoryTitle);
        ((TextView) findViewById(R.id.moreDesc)).setText(getIntent().getStringExtra("sourceViews"));
        countView = findViewById(R.id.moreCount);
        ImageView cover = findViewById(R.id.moreCover);
        // A missing or empty cover falls back to the bundled default image.
        if (EmptyUtils.isEmpty(coverImage)) {
            Glide.with(this).load(R.mipmap.default_img).into(cover);
        } else {
            Glide.with(this).load(coverImage).into(cover);
        }

        RecyclerView list = findViewById(R.id.moreVideoList);
        list.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets its own list: its updateData clears the list it was given.
        adapter = new MoreVideoAdapter(this, new ArrayList<>());
        list.setAdapter(adapter);
        // Tap positions index videoList, which holds the same rows as the adapter.
        adapter.setOnItemClickListener(this::openVideo);
        loadVideos();
    }

    private void loadVideos() {
        try {
            promptDialog.showLoading("加载中...");
            ReqVideoBean bean = new ReqVideoBean();
            bean.setCategoryId(categoryId);
            bean.setOrderBy("1");
            bean.setAppId("sleep_appII");
            // Only the first PAGE_SIZE videos load, so later ones are never listed or opened from
            // here.
            bean.setPageSize(String.valueOf(PAGE_SIZE));
            bean.setPageIndex("1");
            RequestGetVideo.getData(bean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // Both callbacks dismiss the loading prompt before showing anything else, so
                    // it does not stay up.
                    promptDialog.dismiss();
                    Log.d(TAG, "网络错误:" + e.getMessage());
                    Toast.makeText(MoreVideoActivity.this, "网络错误，请稍后重试", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(String response, int id) {
                    promptDialog.dismiss();
                    String realResponse = ResponseBaseUtils.getRealResponse(response);
                    RespVideoBean resp = ResponseUtils.isSuccess(realResponse)
                            ? new Gson().fromJson(realResponse, RespVideoBean.class) : null;
                    // On failure, the previous list and count stay as they were.
                    if (resp == null || !"0".equals(resp.getCode())) {
                        Toast.makeText(MoreVideoActivity.this, "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Null rows count as an empty page.
                    List<VideoInfoBean> rows = resp.getRows() == null ? new ArrayList<>() : resp.getRows();
                    // Copy kept for openVideo, separate from the adapter's list.
                    videoList = new ArrayList<>(rows);
                    adapter.updateData(rows);
                    // The server's total is preferred. For example, a total of "120" shows 120
                    // even though at most 50 rows are listed; without a total, the row count is
                    // shown.
                    String total = EmptyUtils.isEmpty(resp.getTotal()) ? String.valueOf(rows.size()) : resp.getTotal();
                    countView.setText("共" + total + "集");
                    // Shown after the dismiss, so an empty category ends with this info prompt.
                    if (rows.isEmpty()) {
                        promptDialog.showInfo("暂无视频");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            promptDialog.dismiss();
        }
    }

    /**
     * Opens the course screen at the tapped video with the extras it reads.
     */
    private void openVideo(int position) {
        // Ignores positions outside the loaded rows.
        if (position < 0 || position >= videoList.size()) {
            return;
        }
        VideoInfoBean bean = videoList.get(position);
        Intent intent = new Intent(this, CourseDetailActivity.class);
        // vid is the row index in this page, not an id from the server.
        intent.putExtra("vid", String.valueOf(position));
        intent.putExtra("sourceUrl", bean.getLink());
        intent.putExtra("coverImage", bean.getCoverImage());
        intent.putExtra("sourceTitle", bean.getTitle());
        intent.putExtra("sourceDuration", bean.getDuration());
        // The category id, not the video's, is sent as sourceItemId.
        intent.putExtra("sourceItemId", categoryId);
        intent.putExtra("sourceViews", bean.getViews());
        intent.putExtra("categoryTitle", categoryTitle);
        startActivity(intent);
    }
}
