/*
 * Shows one page of category entries in a single-column list and opens a detail screen for the
 * tapped entry. After the view is bound, onViewCreated passes topBar to
 * StatusBarUtil.setMyBarHeight. initView then starts the category request, sets up the
 * RecyclerView with an adapter over categoryList and registers the tap handler. A successful
 * response replaces both the adapter's data and categoryList. A tap sends non-VIP users to
 * MembershipCenterActivity when the pay flag is on; otherwise it opens MoreVideoActivity with the
 * category's fields.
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
import butterknife.OnClick;

import com.google.gson.Gson;
import com.braritia.sleep.R;
import com.braritia.sleep.data.InitAdConfig;
import com.braritia.sleep.entity.CategoryBean;
import com.braritia.sleep.ui.activity.MembershipCenterActivity;
import com.braritia.sleep.ui.activity.MoreVideoActivity;
import com.braritia.sleep.ui.adapter.AtlasAdapter;
import com.braritia.sleep.util.ResponseUtils;
import com.braritia.sleep.util.StatusBarUtil;
import com.braritia.sleep.view.BaseFragment;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqCategoryBean;
import com.zsxf.framework.request.RequestGetCategory;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class AtlasFragment extends BaseFragment implements View.OnClickListener {
    private static String TAG = AtlasFragment.class.getSimpleName();
    private View view;
    /**
     * Mirrors the adapter's rows; the click handler reads from it by position, so it must be
     * swapped together with the adapter data.
     */
    private List<CategoryBean.RowsBean> categoryList = new ArrayList<>();
    private AtlasAdapter adapter = null;
    /**
     * Bundle key under which newInstance stores its string argument.
     */
    private static final String SECTION_STRING = "fragment_string";
    @BindView(R.id.topBar)
    View topBar;
    @BindView(R.id.atlasView)
    RecyclerView atlasView;

    /**
     * Uses setArguments so the string survives the fragment being recreated by the system.
     */
    public static AtlasFragment newInstance(String string) {
        AtlasFragment fragment = new AtlasFragment();
        Bundle args = new Bundle();
        args.putString(SECTION_STRING, string);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View onSubViewLoaded(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.atlas_fragment_itme, container, false);
        // ButterKnife fills topBar and atlasView here, so both are usable only after this runs.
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
        setDataList();
        // A span count of 1 makes the grid a plain vertical list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 1);
        atlasView.setLayoutManager(gridLayoutManager);
        adapter = new AtlasAdapter(getActivity(), categoryList);
        atlasView.setAdapter(adapter);
        atlasView.setHasFixedSize(true);
        atlasView.setNestedScrollingEnabled(false);
        // Any exception here, such as a position outside categoryList, is caught and only printed,
        // so a bad tap does nothing.
        adapter.setOnItemClickListener((position) -> {
            try {
                // 非会员且开启付费时跳转会员中心
                if (!ResponseUtils.isVipUser() && InitAdConfig.isOpenPayFlag()) {
                    startActivity(new Intent(getContext(), MembershipCenterActivity.class));
                } else {
                    Intent intent = new Intent(getActivity(), MoreVideoActivity.class);
                    CategoryBean.RowsBean rowsBean = categoryList.get(position);
                    intent.putExtra("coverImage", rowsBean.getCategoryImage());
                    intent.putExtra("sourceTitle", rowsBean.getCategoryName());
                    intent.putExtra("sourceViews", rowsBean.getDescription());
                    // The category id goes out as a string extra, so a numeric id such as 12
                    // arrives as "12".
                    intent.putExtra("sourceItemId", String.valueOf(rowsBean.getCategoryId()));
                    startActivity(intent);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        });

    }


    /**
     * 分类
     */
    private void setDataList() {
        try {
            // The request fixes the app id, the category code and a page size of "10"; no page
            // index is set.
            ReqCategoryBean categoryBean = new ReqCategoryBean();
            categoryBean.setAppId("sleep_appII");
            categoryBean.setCode("meditation practice");//冥想
            categoryBean.setPageSize("10");
            RequestGetCategory.getData(categoryBean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {

                }

                @Override
                public void onResponse(String response, int id) {
                    // The payload is unwrapped first and checked with isSuccess before Gson parses
                    // it into CategoryBean.
                    String realResponse = ResponseBaseUtils.getRealResponse(response);
                    if (ResponseUtils.isSuccess(realResponse)) {
                        Gson gson = new Gson();
                        CategoryBean bean = gson.fromJson(realResponse, CategoryBean.class);
                        List<CategoryBean.RowsBean> rows = bean.getRows();
                        // categoryList is replaced by the same rows the adapter shows, so a click
                        // position indexes the item the user saw.
                        adapter.updateData(rows);
                        categoryList = rows;
                    }
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "getCategoryXs: " + e.getMessage());
            e.printStackTrace();
        }
    }
    @Override
    @OnClick({ })
    public void onClick(View view) {
        // No views are registered through @OnClick, so this switch has no cases to run.
        switch (view.getId()) {
        }
    }
}
