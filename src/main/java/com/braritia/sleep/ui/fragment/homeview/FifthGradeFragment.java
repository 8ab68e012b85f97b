/*
 * Shows videos from one category in a single-column list and opens a detail screen when a row is
 * tapped. Once the hosting activity is created, initView queues an asynchronous request through
 * getVideoList and then sets up the RecyclerView and adapter; the request's callback fills the
 * list later. fifthBean and the adapter hold the same rows, and the click handler reads fifthBean
 * by adapter position, so any change to the rows must reach both. The paging fields are shared
 * between the request and its callback.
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
import com.braritia.sleep.ui.adapter.FifthAdapter;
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

public class FifthGradeFragment extends ScrollAbleFragment {
    private static final String TAG = "FifthGradeFragment";
    /**
     * ButterKnife.bind sets this field in onCreateView; initView depends on it already being set.
     */
    @BindView(R.id.fifthView)
    RecyclerView fifthView;

    /**
     * Backing rows for the click handler. The first page replaces this list outright, and later
     * pages are appended to it.
     */
    private List<VideoInfoBean> fifthBean = new ArrayList<>();
    private FifthAdapter adapter;

    /**
     * pageIndex counts from 1, and the callback treats page 1 as a fresh load that replaces the
     * rows and recomputes the totals.
     */
    private int pageIndex = 1;//分页参数
    private int pageSize = 20;//分页参数
    /**
     * total and totalPage come only from the first page's response.
     */
    private int total = 0;
    private int totalPage = 1;
    private boolean loadFlag = true;

    private String categoryId = "2432";
    private boolean showMore = true;

    public static FifthGradeFragment newInstance(String[] strings) {
        FifthGradeFragment fragment = new FifthGradeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("fragment", "FifthGradeFragment");
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without attaching it to container, then fifthView is bound from it.
        View view = inflater.inflate(R.layout.item_fifth_grade_fragment, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView runs here, after onCreateView, because it needs fifthView to be bound already.
        initView();
    }

    /**
     * 初始化界面数据
     */
    private void initView() {

        try {

            // This call only queues the request. The response arrives later through the callback,
            // which uses adapter, so adapter must be set by the time it runs.
            getVideoList(categoryId);
            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 1);
            adapter = new FifthAdapter(getActivity(), fifthBean);
            fifthView.setLayoutManager(layoutManager);
            fifthView.setAdapter(adapter);
            // Nested scrolling is turned off, so the list does not scroll on its own inside its
            // scrolling parent.
            fifthView.setFocusable(false);
            fifthView.setNestedScrollingEnabled(false);

            // position is the adapter position and is used directly as an index into fifthBean.
            adapter.setOnItemClickListener(position -> {
                Intent intent = new Intent(getActivity(), DetailActivity.class);
                VideoInfoBean bean = fifthBean.get(position);
                intent.putExtra("sourceId", bean.getVideoId());
                intent.putExtra("sourceUrl", bean.getLink());
                intent.putExtra("coverImage", bean.getCoverImage());
                intent.putExtra("sourceTitle", bean.getTitle());
                intent.putExtra("sourceKeywords", bean.getKeywords());
                intent.putExtra("sourceDuration", bean.getDuration());
                startActivity(intent);
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取 视频信息
     */
    public void getVideoList(String categoryId) {
        // pageIndex and pageSize are read at call time, so they must be set before calling.
        try {

            ReqVideoBean reqBean = new ReqVideoBean();
            reqBean.setCategoryId(categoryId);
            reqBean.setPageSize(String.valueOf(pageSize));
            reqBean.setPageIndex(String.valueOf(pageIndex));
            reqBean.setVideoType("0");
            reqBean.setOrderBy("1");
            reqBean.setAppId("sleep_appII");
            // The callback runs after the response arrives, outside this method's try block.
            RequestGetVideo.getData(reqBean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // Network errors are only logged; the rows and paging state stay as they were.
                    Log.d(TAG, "TAG 网络错误:" + e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    // The raw body is unwrapped first, and both the success check and Gson parsing
                    // use the unwrapped text.
                    String realResponse = ResponseBaseUtils.getRealResponse(response);
                    Log.d(TAG, "onResponse: " + realResponse);
                    if (ResponseUtils.isSuccess(realResponse)) {
                        Gson gson = new Gson();
                        RespVideoBean bean = gson.fromJson(realResponse, RespVideoBean.class);
                        if (bean != null && "0".equals(bean.getCode())) {
                            // Totals are taken only on page 1 and only when total is non-empty,
                            // and total must be a decimal integer string. For example, total 41
                            // gives 41/20 = 2 plus 1 for remainder 1, so 3 pages; total 40 gives
                            // exactly 2.
                            if (EmptyUtils.isNotEmpty(bean.getTotal()) && pageIndex == 1) {
                                total = Integer.valueOf(bean.getTotal());
                                totalPage = total / pageSize + (total % pageSize > 0 ? 1 : 0);
                                Log.d(TAG, "返回 -total :" + total);
                                Log.d(TAG, "返回 -totalPage :" + totalPage);
                            }
                            loadFlag = true;

                            if (bean.getRows() != null) {
                                if (pageIndex == 1) {
                                    // On page 1 the list reference itself is replaced by the
                                    // response rows, so the click handler indexes the same rows
                                    // the adapter shows.
                                    fifthBean = bean.getRows();
                                    adapter.updateData(bean.getRows());
                                } else {
                                    // Later pages are appended to both the list and the adapter,
                                    // which keeps positions aligned.
                                    fifthBean.addAll(bean.getRows());
                                    adapter.addData(bean.getRows());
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

    @Override
    public View getScrollableView() {
        return null;
    }
}
