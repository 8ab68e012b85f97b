/*
 * Shows a single-column list of videos from one fixed category and opens DetailActivity when an
 * item is tapped. onCreateView inflates the layout and ButterKnife fills thirdView, then
 * onActivityCreated calls initView, which sends the first page request and wires the adapter and
 * click listener. The asynchronous response handler unwraps and parses the JSON reply with Gson,
 * records the total and page count from the first page, and either replaces or appends rows
 * depending on pageIndex. thirdBean is shared by the adapter setup, the response handler and the
 * click listener, and the handler also uses the adapter that initView assigns right after issuing
 * the request.
 */
package com.braritia.sleep.ui.fragment.homeview;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.braritia.sleep.R;
import com.braritia.sleep.ui.activity.DetailActivity;
import com.braritia.sleep.ui.adapter.ThirdAdapter;
import com.braritia.sleep.util.ResponseUtils;
import com.braritia.sleep.view.scrollable.ScrollAbleFragment;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.VideoInfoBean;
import com.zsxf.framework.bean.req.ReqVideoBean;
import com.zsxf.framework.bean.resp.RespVideoBean;
import com.zsxf.framework.request.RequestGetVideo;
import com.zsxf.framework.util.EmptyUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ThirdGradeFragment extends ScrollAbleFragment {

    private static final String TAG = "ThirdGradeFragment";
    /**
     * Filled by ThirdGradeFragment_ViewBinding when ButterKnife.bind runs in onCreateView, so it
     * is null before that call and after unbinding.
     */
    @BindView(R.id.thirdView)
    RecyclerView thirdView;

    private ThirdAdapter adapter;

    /**
     * Rows behind the list: handed to the adapter at construction, replaced by the reply's row
     * list on page 1, appended to on later pages, and indexed by the click listener.
     */
    private List<VideoInfoBean> thirdBean = new ArrayList<>();
    /**
     * One-based page number sent with each request; when it is 1 the reply replaces the rows and
     * sets total and totalPage, otherwise rows are appended.
     */
    private int pageIndex = 1;
    /**
     * Rows per page, sent as a string and also the divisor for totalPage.
     */
    private int pageSize = 20;
    private int total = 0;
    private int totalPage = 1;

    private boolean loadFlag = true;

    /**
     * Fixed category id that initView passes to getVideoList.
     */
    private String categoryId = "2428";
    private boolean showMore = true;

    public ThirdGradeFragment() {
    }

    /**
     * Returns a new fragment whose category and paging come from the field initialisers.
     */
    public static ThirdGradeFragment newInstance(String[] stringArray) {
        ThirdGradeFragment fragment = new ThirdGradeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("fragment", "ThirdGradeFragment");
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.item_third_grade_fragment, container, false);
        // Must run before initView, since initView calls methods on thirdView.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public View getScrollableView() {
        return null;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // initView runs here because by this point onCreateView has returned and thirdView is
        // bound.
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    private void initView() {
        try {
            // The request is issued before adapter is assigned below; the reply handler calls
            // adapter.updateData or addData when rows arrive.
            getVideoList(categoryId);
            // A span count of 1 lays the grid out as a single column.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 1);
            adapter = new ThirdAdapter(getActivity(), thirdBean);
            thirdView.setLayoutManager(gridLayoutManager);
            thirdView.setAdapter(adapter);
            thirdView.setFocusable(false);
            //默认是true,禁止滑动
            thirdView.setNestedScrollingEnabled(false);
            // The position indexes thirdBean, and the extra keys set here are the names
            // DetailActivity has to read.
            adapter.setOnItemClickListener(position -> {
                //播放
                Intent intent = new Intent(getActivity(), DetailActivity.class);
                // After a page 1 reply thirdBean is the reply's row list, the same list passed to
                // adapter.updateData, so positions line up with what the adapter shows.
                VideoInfoBean videoInfoBean = thirdBean.get(position);
                intent.putExtra("sourceId", videoInfoBean.getVideoId());
                intent.putExtra("sourceUrl", videoInfoBean.getLink());
                intent.putExtra("coverImage", videoInfoBean.getCoverImage());
                intent.putExtra("sourceTitle", videoInfoBean.getTitle());
                intent.putExtra("sourceKeywords", videoInfoBean.getKeywords());
                intent.putExtra("sourceDuration", videoInfoBean.getDuration());
                startActivity(intent);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the request from pageIndex and pageSize plus fixed filters, all as strings, and sends
     * it; the list is updated later inside the callback, not when this method returns.
     */
    public void getVideoList(String categoryId) {
        try {
            ReqVideoBean reqVideoBean = new ReqVideoBean();
            reqVideoBean.setCategoryId(categoryId);
            reqVideoBean.setPageSize(String.valueOf(pageSize));
            reqVideoBean.setPageIndex(String.valueOf(pageIndex));
            reqVideoBean.setVideoType("0");
            reqVideoBean.setOrderBy("1");
            reqVideoBean.setAppId("sleep_appII");
            RequestGetVideo.getData(reqVideoBean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // A network failure is only logged; rows and paging fields stay as they were.
                    Log.d(TAG, "TAG 网络错误:" + e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    // The raw body is unwrapped first, and the success check and Gson parsing both
                    // work on the unwrapped text.
                    String realResponse = ResponseBaseUtils.getRealResponse(response);
                    Log.d(TAG, "onResponse: " + realResponse);
                    // Replies that ResponseUtils does not accept are ignored without any change to
                    // the list.
                    if (ResponseUtils.isSuccess(realResponse)) {
                        Gson gson = new Gson();
                        RespVideoBean respVideoBean = gson.fromJson(realResponse, RespVideoBean.class);
                        if (respVideoBean != null) {
                            if ("0".equals(respVideoBean.getCode())) {//返回正常
                                // The total is read only from a page 1 reply with a non-empty
                                // total; Integer.valueOf throws NumberFormatException on
                                // non-numeric text, and the outer try does not cover this
                                // callback.
                                if (EmptyUtils.isNotEmpty(respVideoBean.getTotal()) && pageIndex == 1) {
                                    total = Integer.valueOf(respVideoBean.getTotal());
                                    // Ceiling division: total 45 with pageSize 20 gives 45 / 20 =
                                    // 2 plus 1 for the remainder 5, so 3 pages; total 40 gives
                                    // exactly 2.
                                    totalPage = total / pageSize + (total % pageSize > 0 ? 1 : 0);
                                    Log.d(TAG, "返回 -total :" + total);
                                    Log.d(TAG, "返回 -totalPage :" + totalPage);
                                }
                                loadFlag = true;
                                // A reply with null rows leaves the current list untouched.
                                if (respVideoBean.getRows() != null) {
                                    if (pageIndex == 1) {//刷新
                                        // Swaps the field to the reply's list rather than copying
                                        // into the old one, so the click listener reads the new
                                        // list afterwards.
                                        thirdBean = respVideoBean.getRows();
                                        adapter.updateData(respVideoBean.getRows());
                                    } else {//上拉加载更多
                                        thirdBean.addAll(respVideoBean.getRows());
                                        adapter.addData(respVideoBean.getRows());
                                    }
                                }
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
