/*
 * Membership purchase screen. onCreate wires the views and shows the user line with no plan
 * selected; loadPlans then fetches the plans into a three-column grid. plans and selected together
 * pick the current plan, and every change to them is followed by showSelected, which redraws the
 * description and price. The buy button checks for a plan, then for a login, and only then pays. A
 * successful payment and a successful login both lead to a fresh user-info fetch through
 * userListener and then showUser, which reads the membership from ResponseUtils rather than from
 * the payment answer.
 */
package com.braritia.sleep.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.braritia.sleep.R;
import com.braritia.sleep.ui.adapter.MembershipCenterAdapter;
import com.braritia.sleep.util.LoginUtil;
import com.braritia.sleep.util.ResponseUtils;
import com.braritia.sleep.util.StatusBarUtil;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.RechageBean;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqRechageBean;
import com.zsxf.framework.bean.resp.RespRechageBean;
import com.zsxf.framework.bean.resp.RespUserInfoBean;
import com.zsxf.framework.pay.PayListener;
import com.zsxf.framework.pay.PayUtil;
import com.zsxf.framework.request.RequestGetRechage;
import com.zsxf.framework.util.EmptyUtils;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

/**
 * Membership plans from the backend; the selected plan is bought through the billing call, after
 * logging in. The membership changes only when the server says so (user info refreshed after a
 * paid answer); an unpaid answer leaves the user as he was.
 */
public class MembershipCenterActivity extends AppCompatActivity {
    private static final String TAG = "MembershipCenter";

    private TextView userView;
    private TextView descView;
    private TextView buyView;
    private MembershipCenterAdapter adapter;
    /**
     * Copy of the loaded plans, kept apart from the adapter's list. It starts empty, so
     * selectedPlan returns null until a load succeeds.
     */
    private List<RechageBean> plans = new ArrayList<>();
    /**
     * Index into plans; reset to 0 on every successful load.
     */
    private int selected = 0;
    private PromptDialog promptDialog;

    /**
     * Shared by the login, payment and refresh paths. Both outcomes redraw the user line, and
     * error also shows the message.
     */
    private final LoginUtil.DataInfoListener userListener = new LoginUtil.DataInfoListener() {
        @Override
        public void success(RespUserInfoBean.UserInfo userInfo) {
            showUser();
        }

        @Override
        public void error(String msg) {
            promptDialog.showError(msg);
            showUser();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.transparent)
                .autoDarkModeEnable(true)
                .init();
        setContentView(R.layout.activity_membership_center);
        StatusBarUtil.setMyBarHeight(findViewById(R.id.topBar), this);
        promptDialog = new PromptDialog(this);
        findViewById(R.id.memberBack).setOnClickListener(v -> finish());
        userView = findViewById(R.id.memberUser);
        descView = findViewById(R.id.memberDesc);
        buyView = findViewById(R.id.memberBuy);
        // The button works before the plans arrive; in that case buy asks for a plan instead of
        // paying.
        buyView.setOnClickListener(v -> buy());

        RecyclerView planView = findViewById(R.id.memberPlans);
        // Three plans per row.
        planView.setLayoutManager(new GridLayoutManager(this, 3));
        // The adapter gets its own list: its updateData clears the list it was given.
        adapter = new MembershipCenterAdapter(this, new ArrayList<>());
        planView.setAdapter(adapter);
        // The tapped row position indexes plans, since both lists are filled from the same
        // response.
        adapter.setOnItemClickListener(pos -> {
            selected = pos;
            showSelected();
        });
        // Draws the starting state: login status, plus an empty description and price until
        // loadPlans answers.
        showUser();
        showSelected();
        loadPlans();
    }

    private void loadPlans() {
        try {
            promptDialog.showLoading("加载中...");
            ReqRechageBean bean = new ReqRechageBean();
            bean.setAppId("sleep_appII");
            RequestGetRechage.getData(bean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.d(TAG, "网络错误:" + e.getMessage());
                    // On a network failure the error prompt replaces the loading one, and the grid
                    // keeps its previous contents.
                    promptDialog.showError("套餐加载失败，请稍后重试");
                }

                @Override
                public void onResponse(String response, int id) {
                    String realResponse = ResponseBaseUtils.getRealResponse(response);
                    // A reply that is not a success, that parses to null, that has a code other
                    // than "0" or that has no data all count as a failure.
                    RespRechageBean resp = ResponseUtils.isSuccess(realResponse)
                            ? new Gson().fromJson(realResponse, RespRechageBean.class) : null;
                    if (resp == null || !"0".equals(resp.getCode()) || resp.getData() == null) {
                        promptDialog.showError("套餐加载失败，请稍后重试");
                        return;
                    }
                    promptDialog.dismiss();
                    // Copied so that plans shares no list with the adapter; the selection goes
                    // back to the first plan.
                    plans = new ArrayList<>(resp.getData());
                    selected = 0;
                    adapter.updateData(resp.getData());
                    showSelected();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            promptDialog.dismiss();
        }
    }

    @Nullable
    private RechageBean selectedPlan() {
        // Bounds-checked, so an empty list or a stale index returns null instead of throwing; for
        // example, selected 0 with no plans gives null.
        return selected >= 0 && selected < plans.size() ? plans.get(selected) : null;
    }

    private void showSelected() {
        RechageBean plan = selectedPlan();
        if (plan == null) {
            descView.setText("");
            buyView.setText("立即开通");
        } else {
            // An empty description falls back to the plan name.
            descView.setText(EmptyUtils.isEmpty(plan.getDescription()) ? plan.getName() : plan.getDescription());
            // The sale price is shown as returned; for example, a sale price of 30 shows as "¥30
            // 立即开通".
            buyView.setText("¥" + plan.getSalePrice() + " 立即开通");
        }
    }

    private void showUser() {
        // Without a login, only the login hint is shown.
        if (!ResponseUtils.isLogin()) {
            userView.setText("未登录，开通会员前请先登录");
            return;
        }
        String name = ResponseUtils.getUserName();
        // Membership and expiry date come from ResponseUtils, so they change only after a
        // user-info fetch.
        String state = ResponseUtils.isVipUser() ? "会员有效期至 " + ResponseUtils.getExpiresDate() : "未开通会员";
        // The name and its two spaces are left out when the name is empty.
        userView.setText((EmptyUtils.isEmpty(name) ? "" : name + "  ") + state);
    }

    /**
     * Logs in first; then pays for the selected plan.
     */
    private void buy() {
        RechageBean plan = selectedPlan();
        if (plan == null) {
            promptDialog.showInfo("请选择会员套餐");
            return;
        }
        if (!ResponseUtils.isLogin()) {
            // Nothing is paid here. After logging in, the user has to tap buy again to pay.
            LoginUtil.toLogin(this, null, promptDialog, userListener);
            return;
        }
        promptDialog.showLoading("正在支付...");
        // PayUtil receives the whole plan, and its listener reports only success or failure.
        PayUtil.pay(this, plan, new PayListener() {
            @Override
            public void onSuccess() {
                promptDialog.showSuccess("支付成功");
                // The server decides the membership: fetch it.
                LoginUtil.getUserInfo(userListener);
            }

            @Override
            public void onFail(String msg) {
                // An empty failure message falls back to a generic one, and the user line is
                // redrawn with the same status as before.
                promptDialog.showError(EmptyUtils.isEmpty(msg) ? "支付未完成" : msg);
                showUser();
            }
        });
    }

    /**
     * Result of the account login screen LoginUtil opened from the buy button.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The same token handling as MainActivity. The short-circuit means saveLoginReply runs
        // only for an OK result of the login request.
        if (requestCode == LoginUtil.REQUEST_CODE && resultCode == RESULT_OK && MainActivity.saveLoginReply(data)) {
            promptDialog.showSuccess("登录成功");
            LoginUtil.getUserInfo(userListener);
        }
    }
}
