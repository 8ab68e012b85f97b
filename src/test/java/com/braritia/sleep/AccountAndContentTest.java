/*
 * Robolectric tests that drive the app's screens end to end against the server and helpers
 * inherited from AppTest. Each test builds activities through setup, clicks views and then checks
 * texts, started intents or stored account state. waitFor is used for asynchronous results and
 * idle before reading views. The helpers at the top log in over the request layer, open
 * MainActivity on a given page and fetch a list row once its adapter holds the expected count.
 */
package com.braritia.sleep;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPUtils;
import com.braritia.sleep.ui.activity.ChatGPTActivity;
import com.braritia.sleep.ui.activity.DetailActivity;
import com.braritia.sleep.ui.activity.MainActivity;
import com.braritia.sleep.ui.activity.MembershipCenterActivity;
import com.braritia.sleep.ui.activity.WebActivity;
import com.braritia.sleep.ui.fragment.homeview.FirstGradeFragment;
import com.braritia.sleep.util.LoginUtils;
import com.braritia.sleep.util.ResponseUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqLoginBean;
import com.zsxf.framework.request.RequestLogin;
import com.zsxf.framework.ui.LoginBaseActivity;

import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Me page and account login, membership centre, text generation, the articles page and the grade
 * lists, each against the backend replacement.
 */
public class AccountAndContentTest extends AppTest {
    private static final String PHONE = "13800000001";
    private static final String FUTURE = "2099-12-31 23:59:59";

    /** The backend's reply text to a phone login (an empty phone is refused). */
    private String loginReply(String phone) {
        ReqLoginBean bean = new ReqLoginBean();
        bean.setAppId("sleep_appII");
        bean.setPhone(phone);
        bean.setPassword("pw");
        // The callback writes either the reply or an "error" text, so the wait below also ends
        // when the request fails.
        AtomicReference<String> reply = new AtomicReference<>();
        RequestLogin.login(bean, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                reply.set("error " + e);
            }

            @Override
            public void onResponse(String response, int id) {
                reply.set(response);
            }
        });
        waitFor("login reply", () -> reply.get() != null);
        return reply.get();
    }

    private static MainActivity mainOnPage(int page) {
        // The pager jumps to the page without smooth scrolling, so that page is current once the
        // looper has run.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.mainViewPager)).setCurrentItem(page, false);
        idle();
        return main;
    }

    /** Waits for count rows and returns the holder at position. */
    private static View row(RecyclerView list, int count, int position) {
        // The count must match exactly, so a partly filled adapter keeps the wait going. The idle
        // afterwards lets the list lay out, since findViewHolderForAdapterPosition answers null
        // for rows not yet bound.
        waitFor(count + " rows", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Phone login from the Me page. Before login the name label shows the logged-out text and
     * there is no membership badge. The head opens a dialog offering only phone login, which
     * starts LoginBaseActivity for a result. The test fills that screen by view tags and hands its
     * result back. It then expects the name from /userinfo with the phone's middle four digits
     * masked, plus the badge and the expiry line.
     */
    @Test
    public void mePageLogsInByPhoneAndShowsVipAndRows() {
        server.setVip(PHONE, FUTURE);
        MainActivity main = mainOnPage(4);
        assertEquals("点击登录", text(main, R.id.tvName));
        assertEquals(View.GONE, main.findViewById(R.id.imageVip).getVisibility());

        main.findViewById(R.id.myUserHead).performClick();
        ShadowAlertDialog modes = shadowOf((AlertDialog) ShadowDialog.getLatestDialog());
        assertArrayEquals(new CharSequence[]{"手机号登录"}, modes.getItems());
        modes.clickOnItem(0);
        IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LoginBaseActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(2457, request.intent.getIntExtra("requestCode", 0));

        LoginBaseActivity login = Robolectric.buildActivity(LoginBaseActivity.class, request.intent).setup().get();
        View screen = login.getWindow().getDecorView();
        ((EditText) screen.findViewWithTag("phone")).setText(PHONE);
        ((EditText) screen.findViewWithTag("password")).setText("secret");
        screen.findViewWithTag("login").performClick();
        waitFor("login screen done", login::isFinishing);
        // Returns the login screen's result code and intent to MainActivity as the system would.
        shadowOf(main).receiveResult(request.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());

        waitFor("name from /userinfo", () -> "138****0001".equals(text(main, R.id.tvName)));
        assertEquals(View.VISIBLE, main.findViewById(R.id.imageVip).getVisibility());
        assertEquals("会员到期：" + FUTURE, text(main, R.id.tvZhuce));
        // Clearing the queue makes the next getNextStartedActivity see only what the following
        // clicks start.
        shadowOf(main).clearNextStartedActivities();

        main.findViewById(R.id.linVip).performClick();
        assertEquals(MembershipCenterActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // customer service: refused while app.contact.url is unset, else that page in WebActivity
        idle(); // ButterKnife takes the next click once the main looper has run
        main.findViewById(R.id.linExclusive).performClick();
        assertEquals("客服暂未开放", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        String contact = server.url() + "/pages/contact.html";
        // The contact address is looked up at click time, so storing it after the first, refused
        // click is enough for the second click to open it.
        SPUtils.getInstance().put("app.contact.url", contact);
        idle();
        main.findViewById(R.id.linExclusive).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(contact, web.getStringExtra("sourceUrl"));
    }

    /**
     * A stored token the server does not know. Tapping the head leads to two refusals logged under
     * LoginUtil. Afterwards the page still shows the logged-in label and MainActivity keeps
     * running.
     */
    @Test
    public void aTokenTheServerRefusesLeavesTheMePageRunning() {
        ResponseUtils.setUserToken("token-the-server-forgot");
        MainActivity main = mainOnPage(4);
        main.findViewById(R.id.myUserHead).performClick();
        waitFor("two refusals", () -> ShadowLog.getLogsForTag("LoginUtil").stream()
                .filter(l -> l.msg.contains("登录已失效")).count() == 2);
        idle();
        assertEquals("已登录", text(main, R.id.tvName));
        assertFalse(main.isFinishing());
    }

    /**
     * Three login results go through LoginUtils.authLogin: a refused reply returned as OK, a
     * cancel, and an accepted reply returned as OK. Only the last one may store a token.
     */
    @Test
    public void accountLoginResultStoresTokenOnlyForASuccessfulReply() {
        server.setVip(PHONE, FUTURE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        String[] replies = {loginReply(""), null, loginReply(PHONE)};
        int[] codes = {Activity.RESULT_OK, Activity.RESULT_CANCELED, Activity.RESULT_OK};
        for (int i = 0; i < replies.length; i++) {
            new LoginUtils(main).authLogin();
            IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
            assertEquals(1638, request.requestCode);
            assertEquals(LoginBaseActivity.class.getName(), request.intent.getComponent().getClassName());
            // A null reply sends no result Intent at all; the others carry the reply text under
            // resultKey.
            Intent data = replies[i] == null ? null : new Intent().putExtra("resultKey", replies[i]);
            shadowOf(main).receiveResult(request.intent, codes[i], data);
            idle();
            // Rounds 0 and 1 must leave isLogin false, so a token appears only from the accepted
            // reply.
            assertEquals("reply " + i, i == 2, ResponseUtils.isLogin());
        }
        // the user data fetched after the login carries the membership
        waitFor("membership stored", ResponseUtils::isVipUser);
    }

    /**
     * Membership centre: three plans load with the first one preselected, showing its description
     * and price, and tapping the third plan switches both. Buying while logged out opens the login
     * choice. Once a real token is stored, buying still leaves the not-a-member label and
     * isVipUser false, because no payment completes.
     */
    @Test
    public void membershipCentreListsPlansSelectsAndBuyingStaysUnpaid() {
        MembershipCenterActivity centre = Robolectric.buildActivity(MembershipCenterActivity.class).setup().get();
        RecyclerView plans = centre.findViewById(R.id.memberPlans);
        row(plans, 3, 0);
        assertEquals("30天畅听全部声音与课程", text(centre, R.id.memberDesc));
        assertEquals("¥18.0 立即开通", text(centre, R.id.memberBuy));
        plans.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.itemContainer).performClick();
        assertEquals("365天畅听全部声音与课程", text(centre, R.id.memberDesc));
        assertEquals("¥98.0 立即开通", text(centre, R.id.memberBuy));

        // not logged in: buying asks for a login first
        centre.findViewById(R.id.memberBuy).performClick();
        assertArrayEquals(new CharSequence[]{"手机号登录"},
                shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getItems());

        // The token is the login reply's data field, stored directly rather than through the login
        // screen.
        ResponseUtils.setUserToken(new Gson().fromJson(loginReply(PHONE), JsonObject.class).get("data").getAsString());
        centre.findViewById(R.id.memberBuy).performClick();
        idle();
        assertEquals("未开通会员", text(centre, R.id.memberUser));
        assertFalse(ResponseUtils.isVipUser());
    }

    /**
     * Opening the chat screen sends its prompt, and the answer shows up only in the log, after the
     * "onResponse: " prefix. The test parses that text as JSON and expects code "0" and a
     * data.text that begins with the fixed sentence and goes on past it.
     */
    @Test
    public void chatScreenLogsTheBackendAnswerToItsPrompt() {
        Robolectric.buildActivity(ChatGPTActivity.class).setup();
        AtomicReference<String> logged = new AtomicReference<>();
        waitFor("logged answer", () -> {
            // Every poll rescans the whole log, and the first matching entry wins.
            ShadowLog.getLogsForTag("ChatGPTActivity").stream().filter(l -> l.msg.startsWith("onResponse: "))
                    .findFirst().ifPresent(l -> logged.set(l.msg.substring("onResponse: ".length())));
            return logged.get() != null;
        });
        JsonObject answer = new Gson().fromJson(logged.get(), JsonObject.class);
        assertEquals("0", answer.get("code").getAsString());
        String text = answer.getAsJsonObject("data").get("text").getAsString();
        assertTrue(text, text.startsWith("中国是一个伟大的国家") && text.length() > "中国是一个伟大的国家".length());
    }

    /**
     * Articles page (index 3): the second of five rows shows its title. Tapping it starts
     * WebActivity with the article page's address as sourceUrl and the title as sourceDesc. A
     * WebActivity built from that intent loads the address and shows the title.
     */
    @Test
    public void articlesPageOpensTheTappedArticleInWebActivity() {
        MainActivity main = mainOnPage(3);
        View item = row(main.findViewById(R.id.hitsView), 5, 1);
        assertEquals("午睡多久最合适", ((TextView) item.findViewById(R.id.txtHitsTitle)).getText().toString());
        item.findViewById(R.id.itemHits).performClick();

        Intent intent = shadowOf(main).getNextStartedActivity();
        String url = server.url() + "/pages/article-10027.html";
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(url, intent.getStringExtra("sourceUrl"));
        assertEquals("午睡多久最合适", intent.getStringExtra("sourceDesc"));
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals("午睡多久最合适", text(web, R.id.temTitle));
    }

    /**
     * Grade list hosted in a bare FragmentActivity; commitNow adds the fragment synchronously, so
     * its list exists at once. Tapping the second of five rows starts DetailActivity with the id,
     * media address and cover address as extras. The detail screen shows title, keywords and
     * duration, and its player's mUrl, read by reflection, holds the media address.
     */
    @Test
    public void gradeListOpensTheTappedVideoInDetailActivity() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, FirstGradeFragment.newInstance(null)).commitNow();
        RecyclerView list = host.findViewById(R.id.firstView);
        View item = row(list, 5, 1);
        assertEquals("夏夜虫鸣", ((TextView) item.findViewById(R.id.txtFirstTitle)).getText().toString());
        item.findViewById(R.id.itemFirst).performClick();

        Intent intent = shadowOf(host).getNextStartedActivity();
        String url = server.url() + "/media/10002.mp4";
        assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("10002", intent.getStringExtra("sourceId"));
        assertEquals(url, intent.getStringExtra("sourceUrl"));
        assertEquals(server.url() + "/media/cover-10002.png", intent.getStringExtra("coverImage"));
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        assertEquals("夏夜虫鸣", text(detail, R.id.detailTitle));
        assertEquals("虫鸣 夏夜 自然", text(detail, R.id.detailKeywords));
        assertEquals("时长 17:26", text(detail, R.id.detailDuration));
        assertEquals(url, ReflectionHelpers.getField(detail.findViewById(R.id.detailPlayer), "mUrl"));
    }
}
