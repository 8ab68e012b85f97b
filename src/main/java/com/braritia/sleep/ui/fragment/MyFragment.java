/*
 * Builds the profile tab. onViewCreated pads the top bar, creates the prompt dialog and installs a
 * one-page banner. It then fills the config-driven rows and the user state from stored values and
 * asks the server for fresh user data. showConfig and showUser re-read storage on every resume and
 * every time the page becomes visible, so the page reflects changes made on other screens. onClick
 * dispatches the row taps. Login results return either through userListener or through
 * onActivityResult, and both paths end by redrawing from storage.
 */
package com.braritia.sleep.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.braritia.sleep.R;
import com.braritia.sleep.ui.activity.MainActivity;
import com.braritia.sleep.ui.activity.MembershipCenterActivity;
import com.braritia.sleep.ui.activity.WebActivity;
import com.braritia.sleep.ui.adapter.ImageTitleAdapter;
import com.braritia.sleep.ui.bean.DataBean;
import com.braritia.sleep.util.LoginUtil;
import com.braritia.sleep.util.ResponseUtils;
import com.braritia.sleep.util.StatusBarUtil;
import com.braritia.sleep.view.BaseFragment;
import com.youth.banner.Banner;
import com.zsxf.framework.bean.resp.RespUserInfoBean;
import com.zsxf.framework.util.EmptyUtils;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.promptlibrary.PromptDialog;


/**
 * The "me" page: login, the user's name, avatar and membership state, and rows driven by the
 * config values StartActivity stored.
 */
public class MyFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Bundle key for the string that newInstance stores in the arguments.
     */
    private static final String SECTION_STRING = "fragment_string";
    /** Address shown in tvMailbox and used by the feedback row. */
    private static final String FEEDBACK_MAIL = "feedback@example.com";

    @BindView(R.id.topBar)
    View topBar;
    @BindView(R.id.linBasicSettings)
    LinearLayout linBasicSettings;
    @BindView(R.id.myUserHead)
    ImageView my_user_head;
    @BindView(R.id.tvName)
    TextView my_user_name;
    @BindView(R.id.qqCustomerService)
    TextView qqCustomerService;
    @BindView(R.id.tvMailbox)
    TextView tvMailbox;
    @BindView(R.id.linProblemFeedback)
    LinearLayout linProblemFeedback;
    @BindView(R.id.linVip)
    LinearLayout linVip;
    @BindView(R.id.imageVip)
    ImageView imageVip;
    @BindView(R.id.tvZhuce)
    TextView tvZhuce;
    @BindView(R.id.imageVipBs)
    ImageView imageVipBs;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.linAddQQ)
    LinearLayout linAddQQ;
    @BindView(R.id.linExclusive)
    LinearLayout linExclusive;
    @BindView(R.id.linProblem)
    LinearLayout linProblem;

    /**
     * Stays null until onViewCreated creates it, which is why userListener checks it before
     * showing an error.
     */
    private PromptDialog promptDialog;

    /**
     * Login and refresh results: the user data is already stored by LoginUtil when success runs.
     */
    private final LoginUtil.DataInfoListener userListener = new LoginUtil.DataInfoListener() {
        @Override
        public void success(RespUserInfoBean.UserInfo userInfo) {
            showUser();
        }

        @Override
        public void error(String msg) {
            // After a failure the page still redraws, so it shows whatever user state is stored,
            // for example logged out after a failed login.
            if (promptDialog != null) {
                promptDialog.showError(msg);
            }
            showUser();
        }
    };

    public static MyFragment newInstance(String string) {
        MyFragment fragment = new MyFragment();
        Bundle args = new Bundle();
        // Stored as arguments rather than as a field, so the value survives the fragment being
        // recreated by the system.
        args.putString(SECTION_STRING, string);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View onSubViewLoaded(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.my_fragment, container, false);
        // Binds against the inflated view, because the fragment itself is not a view hierarchy.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        StatusBarUtil.setMyBarHeight(topBar, getContext());
        // Tied to the hosting activity, so it shows over the whole screen.
        promptDialog = new PromptDialog(getActivity());
        initBanner();
        showConfig();
        showUser();
        // Picks up membership changes made since the data was stored.
        refreshUser();
    }

    /**
     * One banner page; its empty image address makes ImageTitleAdapter show the bundled banner.
     */
    private void initBanner() {
        List<DataBean> beans = new ArrayList<>();
        beans.add(new DataBean(""));
        banner.setAdapter(new ImageTitleAdapter(getActivity(), beans));
        // Uses the view's lifecycle rather than the fragment's, so the banner follows the view,
        // which can be destroyed and recreated while the fragment lives.
        banner.addBannerLifecycleObserver(getViewLifecycleOwner());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back from the membership or login screens: show what is stored now.
        if (my_user_name != null) {
            showConfig();
            showUser();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can be called before the view exists; a still-unbound name field is the guard
        // against touching views too early.
        if (isVisibleToUser && my_user_name != null) {
            showConfig();
            showUser();
            // A login from another page stores no name or avatar: fetch them.
            if (ResponseUtils.isLogin() && EmptyUtils.isEmpty(ResponseUtils.getUserName())) {
                refreshUser();
            }
        }
    }

    /**
     * Fetches the signed-in user's data; userListener shows it.
     */
    private void refreshUser() {
        // Nothing here waits for the result; userListener redraws from storage on both success and
        // error.
        LoginUtil.getUserInfo(userListener);
    }

    /**
     * Name, avatar and membership state from the stored user data.
     */
    private void showUser() {
        // A reply can arrive after the page's view is gone.
        if (my_user_name == null || !isAdded() || getView() == null) {
            return;
        }
        // Cancels any Glide load still pending into the avatar, so that a slow earlier request
        // cannot overwrite the image set below.
        Glide.with(this).clear(my_user_head);
        if (ResponseUtils.isLogin()) {
            String name = ResponseUtils.getUserName();
            // An empty stored name falls back to a fixed logged-in label, so the name line is
            // never blank.
            my_user_name.setText(EmptyUtils.isEmpty(name) ? "已登录" : name);
            String avatar = ResponseUtils.getUserAvatar();
            if (EmptyUtils.isEmpty(avatar)) {
                my_user_head.setImageResource(R.mipmap.ic_launcher);
            } else {
                Glide.with(this).load(avatar).placeholder(R.mipmap.ic_launcher).into(my_user_head);
            }
            boolean vip = ResponseUtils.isVipUser();
            imageVip.setVisibility(vip ? View.VISIBLE : View.GONE);
            // A member sees the crown badge and the member icon at full opacity with the expiry
            // text. Anyone else gets no badge, the icon at 40% opacity and the upgrade hint.
            imageVipBs.setAlpha(vip ? 1f : 0.4f);
            tvZhuce.setText(vip ? "会员到期：" + ResponseUtils.getExpiresDate() : "普通用户，开通会员解锁全部内容");
        } else {
            my_user_name.setText("点击登录");
            my_user_head.setImageResource(R.mipmap.ic_launcher);
            imageVip.setVisibility(View.GONE);
            imageVipBs.setAlpha(0.4f);
            tvZhuce.setText("登录/注册后享受会员权益");
        }
    }

    /**
     * Rows and texts driven by the stored config values ("0" turns a switch on, "-1" means unset).
     */
    private void showConfig() {
        SPUtils sp = SPUtils.getInstance();
        String qq = sp.getString("app.contact.qq.url", "");
        // The contact value is shown only when set. For example, a stored "-1" shows the fixed
        // placeholder text, and a chat link shows its number.
        qqCustomerService.setText(isSet(qq) ? qqNumber(qq) : "暂无");
        // Only the stored "0" turns a row on. A missing key defaults to "-1", so it hides the row,
        // and so does any other value such as "1".
        linAddQQ.setVisibility("0".equals(sp.getString("app.qq.group.switch", "-1")) ? View.VISIBLE : View.GONE);
        linProblem.setVisibility("0".equals(sp.getString("app.frequently.switch", "-1")) ? View.VISIBLE : View.GONE);
        tvMailbox.setText(FEEDBACK_MAIL);
    }

    /**
     * The QQ number of a QQ chat link (its uin parameter); any other value as it is.
     */
    private static String qqNumber(String qq) {
        // Uri.parse does not throw, so malformed input simply yields no uin and is shown
        // unchanged.
        Uri uri = Uri.parse(qq);
        // Opaque values such as a mailto: string are not hierarchical and have no query, so they
        // are never asked for one.
        String uin = uri.isHierarchical() ? uri.getQueryParameter("uin") : null;
        // Example: a hierarchical address whose uin query parameter is 12345 shows as "QQ 12345";
        // without a uin the whole stored text is shown.
        return EmptyUtils.isEmpty(uin) ? qq : "QQ " + uin;
    }

    private static boolean isSet(String value) {
        // Both an empty value and the "-1" unset marker count as unset.
        return !EmptyUtils.isEmpty(value) && !"-1".equals(value);
    }

    @Override
    @OnClick({R.id.linBasicSettings, R.id.myUserHead, R.id.tvName, R.id.linProblemFeedback, R.id.linVip,
            R.id.linAddQQ, R.id.linExclusive, R.id.linProblem})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.myUserHead:
            case R.id.tvName:
                // While logged in, a tap only refreshes the stored data. Otherwise LoginUtil gets
                // this fragment, the prompt dialog and userListener, and the account screen's
                // result comes back through onActivityResult below.
                if (ResponseUtils.isLogin()) {
                    refreshUser();
                } else {
                    LoginUtil.toLogin(getActivity(), this, promptDialog, userListener);
                }
                break;
            case R.id.linVip:
                startActivity(new Intent(getActivity(), MembershipCenterActivity.class));
                break;
            case R.id.linExclusive:
                openContact();
                break;
            case R.id.linAddQQ:
                openQQ();
                break;
            case R.id.linProblem:
                showProblems();
                break;
            case R.id.linProblemFeedback:
                sendFeedback();
                break;
            case R.id.linBasicSettings:
                showSettings();
                break;
            default:
                break;
        }
    }

    /**
     * Customer service: the app.contact.url page in WebActivity.
     */
    private void openContact() {
        String url = SPUtils.getInstance().getString("app.contact.url", "");
        // The same "set" rule as the rows: empty or "-1" means the feature is off.
        if (!isSet(url)) {
            Toast.makeText(getContext(), "客服暂未开放", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(getActivity(), WebActivity.class);
        intent.putExtra("sourceUrl", url);
        intent.putExtra("sourceDesc", "专属客服");
        startActivity(intent);
    }

    /**
     * QQ group: opens the app.contact.qq.url address; without an app for it, copies it.
     */
    private void openQQ() {
        // Uses the same config value that showConfig displays as the contact number.
        String qq = SPUtils.getInstance().getString("app.contact.qq.url", "");
        if (!isSet(qq)) {
            Toast.makeText(getContext(), "暂无QQ群信息", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // ACTION_VIEW lets whatever app handles this address open it; when none does, the
            // catch below copies the value instead.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(qq)));
        } catch (ActivityNotFoundException e) {
            copy(qq, "QQ群信息已复制");
        }
    }

    private void showProblems() {
        // The questions and answers are fixed text; no config value feeds them.
        new AlertDialog.Builder(requireContext())
                .setTitle("常见问题")
                .setMessage("1. 如何定时关闭声音？\n在首页设置定时，选好时长后开始倒计时，结束时声音自动停止。\n\n"
                        + "2. 为什么有的声音和课程无法播放？\n部分内容为会员专享，开通会员后即可使用。\n\n"
                        + "3. 开通会员后没有生效？\n请确认登录的是开通时的账号，点击头像即可刷新会员状态。")
                .setPositiveButton("知道了", null)
                .show();
    }

    /**
     * Feedback by mail to the address shown; without a mail app, copies the address.
     */
    private void sendFeedback() {
        // ACTION_SENDTO with a mailto: address limits the choice to mail apps, and the subject is
        // filled in ahead of time.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + FEEDBACK_MAIL));
        intent.putExtra(Intent.EXTRA_SUBJECT, "问题反馈");
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            copy(FEEDBACK_MAIL, "邮箱地址已复制");
        }
    }

    /**
     * Basic settings: the system page of this app, and logout while logged in.
     */
    private void showSettings() {
        // The login state is captured when the dialog is built. So item 1, logout, exists only
        // when logged in, and the else branch is reached only for it.
        final boolean login = ResponseUtils.isLogin();
        String[] items = login ? new String[]{"应用权限设置", "退出登录"} : new String[]{"应用权限设置"};
        new AlertDialog.Builder(requireContext())
                .setTitle("基础设置")
                .setItems(items, (dialog, which) -> {
                    if (which == 0) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.parse("package:" + requireContext().getPackageName()));
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(getContext(), "无法打开系统设置", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        ResponseUtils.loginOut();
                        // Redraws at once, because logging out does not pass through userListener.
                        showUser();
                        Toast.makeText(getContext(), "已退出登录", Toast.LENGTH_SHORT).show();
                    }
                })
                .show();
    }

    private void copy(String text, String toast) {
        ClipboardManager clipboard = (ClipboardManager) requireContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // The toast shows even if there was no clipboard service and nothing was copied.
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        }
        Toast.makeText(getContext(), toast, Toast.LENGTH_SHORT).show();
    }

    /**
     * Result of the account login screen LoginUtil opened from this page.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Short-circuit order matters here: MainActivity.saveLoginReply runs only for this request
        // code with RESULT_OK. When it returns false, there is no success message and no refresh.
        if (requestCode == LoginUtil.REQUEST_CODE && resultCode == Activity.RESULT_OK && MainActivity.saveLoginReply(data)) {
            promptDialog.showSuccess("登录成功");
            refreshUser();
        }
    }
}
