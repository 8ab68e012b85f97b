/*
 * Shows a single-column list of videos fetched with this fragment's category id and the extra flag
 * set, and opens DetailActivity for a tapped item. onCreateView binds wholeView, and
 * onActivityCreated creates the PromptDialog and then calls initView, which sends the first
 * request and wires the adapter and click listener. The response handler dismisses the dialog,
 * keeps paging totals from the first page, replaces or appends rows, and shows a no-more-data
 * notice when a successful reply has no parsed bean or a code other than 0. promptDialog has to
 * exist before any request goes out, because every callback path calls dismiss on it.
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
import com.braritia.sleep.ui.adapter.WholeAdapter;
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

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

public class WholeFragment extends ScrollAbleFragment {

    private static final String TAG = "WholeFragment";
    @BindView(R.id.wholeView)
    RecyclerView wholeView;

    private WholeAdapter adapter;
    /**
     * Created in onActivityCreated and dismissed on every reply, on network error and on a send
     * failure.
     */
    private PromptDialog promptDialog;

    /**
     * Rows behind the list: given to the adapter at construction, replaced by the reply's list on
     * page 1, appended to later, and indexed by the click listener.
     */
    private List<VideoInfoBean> wholeBean = new ArrayList<>();
    /**
     * One-based page number sent with each request; 1 selects the replace path and the total
     * calculation.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    private int total = 0;
    private int totalPage = 1;

    private boolean loadFlag = true;
    /**
     * Category id that initView passes to getVideoList and that is sent unchanged.
     */
    private String categoryId = "";
    private boolean showMore = true;

    public WholeFragment() {
    }

    /**
     * Returns a new fragment whose category and paging come from the field initialisers.
     */
    public static WholeFragment newInstance(String[] stringArray) {
        WholeFragment fragment = new WholeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("fragment", "WholeFragment");
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_whole_fragment, container, false);
        // Populates wholeView through WholeFragment_ViewBinding before initView touches it.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public View getScrollableView() {
        return null;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created before initView because initView sends a request whose callbacks call
        // promptDialog.dismiss.
        promptDialog = new PromptDialog(getActivity());
        initView();
    }

    private void initView() {
        try {
            // Sent before adapter is assigned below; the reply handler then calls updateData or
            // addData on it.
            getVideoList(categoryId);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 1);
            adapter = new WholeAdapter(getActivity(), wholeBean);
            wholeView.setLayoutManager(gridLayoutManager);
            wholeView.setAdapter(adapter);
            wholeView.setFocusable(false);
            //默认是true,禁止滑动
            wholeView.setNestedScrollingEnabled(false);
            // Position indexes wholeBean; the extra keys are the names DetailActivity has to read.
            adapter.setOnItemClickListener(position -> {
                //播放
                Intent intent = new Intent(getActivity(), DetailActivity.class);
                VideoInfoBean videoInfoBean = wholeBean.get(position);
                intent.putExtra("sourceId", videoInfoBean.getVideoId());
                intent.putExtra("sourceUrl", videoInfoBean.getLink());
                intent.putExtra("coverImage", videoInfoBean.getCoverImage());
                intent.putExtra("sourceTitle", videoInfoBean.getTitle());
                intent.putExtra("sourceKeywords", videoInfoBean.getKeywords());
                intent.putExtra("sourceDuration", videoInfoBean.getDuration());
                startActivity(intent);
            });
        } catch (Exception e) {
            // A setup exception is printed and swallowed, so lines after the failing one do not
            // run.
            e.printStackTrace();
        }
    }

    /**
     * Same request as ThirdGradeFragment's plus extFlag, with paging numbers sent as strings;
     * results land in the callback, not on return.
     */
    public void getVideoList(String categoryId) {
        try {
            ReqVideoBean reqVideoBean = new ReqVideoBean();
            reqVideoBean.setCategoryId(categoryId);
            reqVideoBean.setPageSize(String.valueOf(pageSize));
            reqVideoBean.setPageIndex(String.valueOf(pageIndex));
            reqVideoBean.setVideoType("0");
            reqVideoBean.setOrderBy("1");
            reqVideoBean.setExtFlag("1");
            reqVideoBean.setAppId("sleep_appII");
            RequestGetVideo.getData(reqVideoBean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // Dismissed first so a network failure does not leave the dialog up; the list
                    // stays unchanged.
                    promptDialog.dismiss();
                    Log.d(TAG, "TAG 网络错误:" + e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    promptDialog.dismiss();
                    String realResponse = ResponseBaseUtils.getRealResponse(response);
                    Log.d(TAG, "onResponse: " + realResponse);
                    if (ResponseUtils.isSuccess(realResponse)) {
                        Gson gson = new Gson();
                        RespVideoBean respVideoBean = gson.fromJson(realResponse, RespVideoBean.class);
                        // A null bean and a non-zero code both fall to the else branch and its
                        // notice.
                        if (respVideoBean != null && "0".equals(respVideoBean.getCode())) {//返回正常
                            if (EmptyUtils.isNotEmpty(respVideoBean.getTotal()) && pageIndex == 1) {
                                total = Integer.valueOf(respVideoBean.getTotal());
                                // Ceiling division: total 45 with pageSize 20 gives 2 full pages
                                // plus 1 for the remainder 5, so 3.
                                totalPage = total / pageSize + (total % pageSize > 0 ? 1 : 0);
                                Log.d(TAG, "返回 -total :" + total);
                                Log.d(TAG, "返回 -totalPage :" + totalPage);
                            }
                            loadFlag = true;
                            // Null rows leave the current list as it is.
                            if (respVideoBean.getRows() != null) {
                                if (pageIndex == 1) {//刷新
                                    // Replaces the field with the reply's list, so later clicks
                                    // read the rows the adapter was just given.
                                    wholeBean = respVideoBean.getRows();
                                    adapter.updateData(respVideoBean.getRows());
                                } else {//上拉加载更多
                                    wholeBean.addAll(respVideoBean.getRows());
                                    adapter.addData(respVideoBean.getRows());
                                }
                            }
                        } else {
                            // Not reached when ResponseUtils rejects the reply; that case changes
                            // nothing and shows nothing.
                            promptDialog.showInfo("没有更多数据...");
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // Dismisses the dialog if building or sending the request throws, since no callback
            // will run then.
            promptDialog.dismiss();
        }
    }


}
