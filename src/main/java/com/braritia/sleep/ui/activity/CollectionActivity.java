/*
 * Lists stored VideoBean records of one kind, history or collected, in a single-column
 * RecyclerView. The intent's "type" extra picks both the database query and the adapter's mode,
 * and its "title" extra labels the top bar. initView builds the views and the adapter, then
 * getHistoryList loads records through DbUtil, swaps the empty panel for the data panel and pushes
 * the records to the adapter. The back icon and system back both finish through
 * supportFinishAfterTransition, so a shared-element return transition can play.
 */
package com.braritia.sleep.ui.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.braritia.sleep.App;
import com.braritia.sleep.R;
import com.braritia.sleep.entity.VideoBean;
import com.braritia.sleep.ui.adapter.CollectionAdapter;
import com.braritia.sleep.util.DbUtil;
import com.braritia.sleep.util.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.promptlibrary.PromptDialog;

public class CollectionActivity extends AppCompatActivity implements View.OnClickListener {

    private String TAG =  "CollectionActivity";
    private ImageView ivBack;
    private TextView txt_show_set_back;
    private PromptDialog promptDialog;
    private LinearLayout dataMessage;
    private LinearLayout noMessage;
    private RecyclerView historyRecView;
    private CollectionAdapter adapter;
    /**
     * Given to the adapter at construction, and getHistoryList replaces its contents on each load.
     */
    private List<VideoBean> historyList = new ArrayList<>();
    /**
     * Stays false in this code, so the panels are switched on every load that finds records.
     */
    private   boolean  hasDataFlag =  false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection);
        StatusBarUtil.setNavbarColor(this);
        StatusBarUtil.setStatusBar(this, R.color.color_00000000);
        initView();
    }

    private void initView() {
        promptDialog = new PromptDialog(this);
        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        StatusBarUtil.setMyBarHeight(findViewById(R.id.my_topbar),this);
        txt_show_set_back = findViewById(R.id.txt_show_set_back);
        dataMessage = findViewById(R.id.data_message);
        noMessage = findViewById(R.id.no_message);

        historyRecView = findViewById(R.id.history_rec_view);
        // A grid with a span count of 1 lays the items out as a single column.
        GridLayoutManager manager = new GridLayoutManager(this, 1);
        adapter = new CollectionAdapter(this, historyList , getIntent().getStringExtra("type"));
        historyRecView.setLayoutManager(manager);
        historyRecView.setAdapter(adapter);
        // Item taps are only logged.
        adapter.setOnItemClickListener(position -> Log.d(TAG , "current -- position" + position));

        txt_show_set_back.setText(getIntent().getStringExtra("title"));
        getHistoryList();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            supportFinishAfterTransition();
        }
    }

    @Override
    public void onBackPressed() {
        // System back uses the same transition-aware finish as the back icon.
        supportFinishAfterTransition();
    }


    private void getHistoryList() {
        try {
            List<VideoBean> collections;
            // Any type other than "history" falls back to the "collect" query. If the extra is
            // absent, calling equals on null throws, the catch below only logs it, and no records
            // are loaded.
            if (getIntent().getStringExtra("type").equals("history")){
                collections = DbUtil.findAllByType(App.getDaoSession(), "history");
            }else {
                collections = DbUtil.findAllByType(App.getDaoSession(), "collect");
            }

            // A null or empty result leaves the panels as they are and only logs a message.
            if (null != collections && collections.size() > 0) {
                if (!hasDataFlag) {
                    noMessage.setVisibility(View.GONE);
                    dataMessage.setVisibility(View.VISIBLE);
                }
                // The backing list is cleared and refilled, and the same records also go to
                // updateData. For example, a query returning 3 records leaves historyList holding
                // exactly those 3.
                historyList.clear();
                historyList.addAll(collections);
                Log.d(TAG, "数据=" + new Gson().toJson(collections));
                adapter.updateData(collections);

            } else {
                Log.d(TAG,"暂无历史数据数据");
            }
        } catch (Exception e) {
            Log.e(TAG,"加载历史数据异常：" + e.getMessage());
            e.printStackTrace();
        }
    }
}
