/*
 * Shows one category of videos in a single-column RecyclerView and opens DetailActivity when a row
 * is tapped. After the activity is created, initView starts the page-1 request through
 * getVideoList, then builds the adapter over fourthBean and wires the click handler. The network
 * callback later fills the same list: page 1 replaces fourthBean and the adapter's data, any other
 * page appends to both, and the first page also sets total and totalPage. The click handler reads
 * fourthBean by position, so the field and the adapter must stay in step.
 */
package com.braritia.sleep.ui.fragment.homeview;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.braritia.sleep.R;
import com.braritia.sleep.ui.activity.DetailActivity;
import com.braritia.sleep.ui.adapter.FourthAdapter;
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

/**
 * desc:产品主页 视频 Fragment
 */
public class FourthGradeFragment extends ScrollAbleFragment {

    private static final String TAG = "FourthGradeFragment";

    private FourthAdapter adapter;
    /**
     * Rows the click handler reads by position; starts empty and is shared with the adapter when
     * it is built.
     */
    private List<VideoInfoBean> fourthBean = new ArrayList<VideoInfoBean>();

    /**
     * One-based page number sent with each request; at 1 the response replaces the list instead of
     * appending to it.
     */
    private int pageIndex = 1;
    /**
     * Rows per page, sent to the server and used as the divisor when totalPage is computed.
     */
    private int pageSize = 20;
    /**
     * Set from the first page's response: the row count the server reports, and the page count
     * derived from it.
     */
    private int total = 0;
    private int totalPage = 1;
    private boolean loadFlag = true;
    /**
     * Category id sent with every request from this fragment.
     */
    private String categoryId = "2430";
    private boolean showMore = true;

    @BindView(R.id.fourthView)
    RecyclerView fourthView;

    public static FourthGradeFragment newInstance(String[] typeid) {
        FourthGradeFragment fragment = new FourthGradeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("fragment", "FourthGradeFragment");
        return fragment;
    }


    /**
     * Always returns null, so this fragment reports no scrollable view.
     */
    @Override
    public View getScrollableView() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to container; the returned view is added by the fragment
        // machinery.
        View view = inflater.inflate(R.layout.item_fourth_grade_fragment, container, false);
        // Assigns fourthView through FourthGradeFragment_ViewBinding; initView relies on this
        // having run.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so fourthView is already bound when initView uses it.
        initView();
    }

    private void initView() {
        try {
            // The request starts before adapter is assigned; onResponse uses adapter, so the
            // response has to arrive after this method has set it.
            getVideoList(categoryId);
            // A grid with a span count of 1 lays rows out as a plain vertical list.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 1);
            adapter = new FourthAdapter(getActivity(), fourthBean);
            fourthView.setLayoutManager(gridLayoutManager);
            fourthView.setAdapter(adapter);
            // With focus and nested scrolling off, the list neither takes focus nor runs its own
            // nested scroll.
            fourthView.setFocusable(false);
            fourthView.setNestedScrollingEnabled(false);
            // A tap copies that video's id, link, cover, title, keywords and duration into extras
            // for DetailActivity; pos indexes fourthBean, which must hold the rows the adapter is
            // showing.
            adapter.setOnItemClickListener(pos -> {
                Intent intent = new Intent(getActivity(), DetailActivity.class);
                VideoInfoBean videoInfoBean = fourthBean.get(pos);
                intent.putExtra("sourceId", videoInfoBean.getVideoId());
                intent.putExtra("sourceUrl", videoInfoBean.getLink());
                intent.putExtra("coverImage", videoInfoBean.getCoverImage());
                intent.putExtra("sourceTitle", videoInfoBean.getTitle());
                intent.putExtra("sourceKeywords", videoInfoBean.getKeywords());
                intent.putExtra("sourceDuration", videoInfoBean.getDuration());
                startActivity(intent);
            });
        } catch (Exception e) {
            // Any failure during setup is printed and the remaining setup steps are skipped.
            e.printStackTrace();
        }
    }

    /**
     * 获取视频列表
     *
     */
    public void getVideoList(String categoryId) {
        try {
            // Page size and index go out as strings; video type, order and app id are fixed values
            // on every request.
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
                    // A failed request is only logged; the list keeps whatever it already showed.
                    Log.d(TAG, "TAG 网络错误:" + e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    // The string from getRealResponse is what gets logged, checked and parsed
                    // below.
                    String realResponse = ResponseBaseUtils.getRealResponse(response);
                    Log.d(TAG, "onResponse: " + realResponse);
                    if (ResponseUtils.isSuccess(realResponse)) {
                        // Gson returns null for an empty body, which the null check on the next
                        // line catches.
                        RespVideoBean respVideoBean = new Gson().fromJson(realResponse, RespVideoBean.class);
                        // Only a code of "0" is handled; any other code, or a null one, leaves the
                        // list as it was.
                        if (respVideoBean != null && "0".equals(respVideoBean.getCode())) {
                            // The counts are taken only from the first page's response, and only
                            // when a total is present.
                            if (EmptyUtils.isNotEmpty(respVideoBean.getTotal()) && pageIndex == 1) {
                                // Integer.valueOf throws NumberFormatException if the reported
                                // total is not a whole number.
                                total = Integer.valueOf(respVideoBean.getTotal());
                                // Rounds up: total 45 with pageSize 20 gives 2 + 1 = 3 pages,
                                // total 40 gives exactly 2, and total 0 gives 0.
                                totalPage = (total / pageSize) + (total % pageSize > 0 ? 1 : 0);
                                Log.d(TAG, "返回 -total :" + total);
                                Log.d(TAG, "返回 -totalPage :" + totalPage);
                            }
                            // Set on every accepted response, whether or not rows came back.
                            loadFlag = true;
                            if (respVideoBean.getRows() != null) {
                                if (pageIndex == 1) {
                                    // The field is repointed to the new rows so that click
                                    // positions index the same rows the adapter was given.
                                    fourthBean = respVideoBean.getRows();
                                    adapter.updateData(respVideoBean.getRows());
                                } else {
                                    // Later pages append to both the field and the adapter so
                                    // positions keep matching.
                                    fourthBean.addAll(respVideoBean.getRows());
                                    adapter.addData(respVideoBean.getRows());
                                }
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
            // Errors while building or sending the request are printed and no rows are shown.
            e.printStackTrace();
        }
    }
}
