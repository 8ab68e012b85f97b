/*
 * Loads pages of video entries for a category and shows them in a single-column list; a tap opens
 * WebActivity with the entry's link and title. initView starts getVideoList with categoryId and
 * then creates the adapter over hitsList. On a successful response with code "0", the first page
 * sets total and totalPage and replaces hitsList and the adapter data, while any later page
 * appends to both. hitsList and the adapter must stay in the same order, because taps index
 * hitsList by position.
 */
package com.braritia.sleep.ui.fragment;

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
import com.braritia.sleep.ui.activity.WebActivity;
import com.braritia.sleep.ui.adapter.CodewordAdapter;
import com.braritia.sleep.util.ResponseUtils;
import com.braritia.sleep.util.StatusBarUtil;
import com.braritia.sleep.view.BaseFragment;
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

import org.jsoup.select.Elements;

public class CodewordFragment extends BaseFragment {
    private static String TAG = CodewordFragment.class.getSimpleName();
    private static final String SECTION_STRING = "fragment_string";
    @BindView(R.id.topBar)
    View topBar;
    @BindView(R.id.hitsView)
    RecyclerView hitsView;

    private List<VideoInfoBean> hitsList = new ArrayList<>();
    private int currentTabIndex = 0;
    /**
     * Counts from 1: only pageIndex 1 computes the totals and replaces the list; any other value
     * appends.
     */
    private int pageIndex = 1;
    /**
     * Rows per request, and also the divisor used for totalPage.
     */
    private int pageSize = 10;
    private int total = 0;
    private int totalPage = 1;
    private boolean loadFlag = true;
    private boolean showMore = true;
    private CodewordAdapter adapter = null;
    private Elements content;
    /**
     * Default category requested by initView; getVideoList accepts any other id as well.
     */
    private String categoryId = "2436";

    public static CodewordFragment newInstance(String string) {
        CodewordFragment fragment = new CodewordFragment();
        Bundle args = new Bundle();
        args.putString(SECTION_STRING, string);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View onSubViewLoaded(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.codeword_fragment_itme, container, false);
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        StatusBarUtil.setMyBarHeight(topBar, getContext());
        initView();
    }

    private void initView() {
        getVideoList(categoryId);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 1);
        adapter = new CodewordAdapter(getActivity(), hitsList);
        hitsView.setLayoutManager(gridLayoutManager);
        hitsView.setAdapter(adapter);
        // The list takes no focus and, with nested scrolling off, does not take part in nested
        // scrolling with a parent.
        hitsView.setFocusable(false);
        hitsView.setNestedScrollingEnabled(false);

        adapter.setOnItemClickListener((int position) -> {
            Intent intent = new Intent(getActivity(), WebActivity.class);
            // The position must be valid for hitsList; this handler has no catch, so an
            // out-of-range position throws.
            VideoInfoBean bean = hitsList.get(position);
            intent.putExtra("sourceUrl", bean.getLink());
            intent.putExtra("sourceDesc", bean.getTitle());
            startActivity(intent);
        });
    }


    public void getVideoList(String categoryId) {
        try {
            // Page size and page index are sent as strings; videoType "0", orderBy "1" and the app
            // id are fixed values.
            ReqVideoBean recomVideoBean = new ReqVideoBean();
            recomVideoBean.setCategoryId(categoryId);
            recomVideoBean.setPageSize(String.valueOf(pageSize));
            recomVideoBean.setPageIndex(String.valueOf(pageIndex));
            recomVideoBean.setVideoType("0");
            recomVideoBean.setOrderBy("1");
            recomVideoBean.setAppId("sleep_appII");
            RequestGetVideo.getData(recomVideoBean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int i) {
                    // Errors are only logged; the list keeps its current contents.
                    Log.d(TAG, "TAG 网络错误:" + e.getMessage());
                }

                @Override
                public void onResponse(String response, int i) {
                    String realResponse = ResponseBaseUtils.getRealResponse(response);
                    Log.d(TAG, "onResponse: " + realResponse);
                    if (ResponseUtils.isSuccess(realResponse)) {
                        Gson gson = new Gson();
                        RespVideoBean respVideoBean = gson.fromJson(realResponse, RespVideoBean.class);
                        // Both the wrapper check in isSuccess and an inner code of "0" must pass
                        // before any state changes.
                        if (respVideoBean != null && "0".equals(respVideoBean.getCode())) {
                            // Totals are read only on the first page, and only when the response
                            // carries a total.
                            if (EmptyUtils.isNotEmpty(respVideoBean.getTotal()) && pageIndex == 1) {
                                // A non-numeric total makes Integer.valueOf throw
                                // NumberFormatException.
                                total = Integer.valueOf(respVideoBean.getTotal());
                                // Ceiling division: a total of 25 with pageSize 10 gives 2 + 1 = 3
                                // pages, a total of 20 gives 2, and a total of 0 gives 0.
                                totalPage = (total / pageSize) + (total % pageSize > 0 ? 1 : 0);
                                Log.d(TAG, "返回 -total :" + total);
                                Log.d(TAG, "返回 -totalPage :" + totalPage);
                            }
                            loadFlag = true;
                            List<VideoInfoBean> rows = respVideoBean.getRows();
                            // A null rows list leaves both hitsList and the adapter untouched.
                            if (rows != null) {
                                if (pageIndex == 1) {
                                    // On page 1, hitsList becomes the response list itself, the
                                    // same list that is handed to the adapter.
                                    hitsList = respVideoBean.getRows();
                                    adapter.updateData(respVideoBean.getRows());
                                } else {
                                    // Later pages append to hitsList and to the adapter alike, so
                                    // positions keep matching.
                                    hitsList.addAll(respVideoBean.getRows());
                                    adapter.addData(respVideoBean.getRows());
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
