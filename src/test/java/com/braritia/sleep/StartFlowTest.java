/*
 * Checks StartActivity's first-launch consent dialog, the config it then fetches from the base
 * class's server into SPUtils, the splash ad and the single hand-off to MainActivity, and then
 * MainActivity's five tabs and the plain rules in ResponseUtils and InitAdConfig. The stored
 * "ysxy" value picks the launch path: with no value the dialog shows, and with "1" it is skipped.
 * Config replies arrive off the main thread, so tests that start loading wait for them with
 * awaitConfig. Steps that depend on time move the paused main looper clock forward instead of
 * sleeping.
 */
package com.braritia.sleep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPUtils;
import com.braritia.sleep.data.InitAdConfig;
import com.braritia.sleep.ui.activity.MainActivity;
import com.braritia.sleep.ui.activity.StartActivity;
import com.braritia.sleep.ui.activity.WebViewActivity;
import com.braritia.sleep.ui.fragment.AtlasFragment;
import com.braritia.sleep.ui.fragment.CodewordFragment;
import com.braritia.sleep.ui.fragment.CompleteFragment;
import com.braritia.sleep.ui.fragment.HomePageFragment;
import com.braritia.sleep.ui.fragment.MyFragment;
import com.braritia.sleep.util.ResponseUtils;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Launch consent, launch config, splash ad, the five pages, and the rules they rest on. */
public class StartFlowTest extends AppTest {
    /** The keys StartActivity asks the backend for after consent. */
    private static final String[] CONFIG_KEYS = {"app.ad.switch", "app.contact.url", "app.contact.qq.url",
            "app.qq.group.switch", "app.wx.group.switch", "app.frequently.switch", "app.positive.reviews",
            "app.filing.switch"};

    /**
     * setup() takes the activity to resumed, so on a first launch the consent dialog is already
     * the latest dialog.
     */
    private static StartActivity launch() {
        return Robolectric.buildActivity(StartActivity.class).setup().get();
    }

    /** Waits until every config reply has been stored (so none lands in a later test). */
    private static void awaitConfig() {
        waitFor("config stored", () -> {
            for (String key : CONFIG_KEYS) {
                // Only presence is checked, so a key counts as arrived whatever value was stored
                // for it.
                if (!SPUtils.getInstance().contains(key)) {
                    return false;
                }
            }
            return true;
        });
    }

    /** Counts (and drains) the MainActivity starts recorded for the activity. */
    private static int mainStarts(Activity activity) {
        int n = 0;
        // Every recorded start is drained, MainActivity or not; each intent must name a component,
        // since getComponent is dereferenced.
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (MainActivity.class.getName().equals(i.getComponent().getClassName())) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void consentAgreeNeedsTheTickedBox() {
        StartActivity start = launch();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        // Back does not dismiss the dialog; only its two buttons answer it.
        consent.onBackPressed();
        assertTrue("back leaves the question open", consent.isShowing());

        // Agreeing with the box unticked only shows a toast: nothing is stored and no config has
        // loaded, so app_channel_no is absent.
        consent.findViewById(R.id.tv_close).performClick();
        assertEquals("请勾选隐私政策和用户协议", ShadowToast.getTextOfLatestToast());
        assertTrue(consent.isShowing());
        assertFalse(SPUtils.getInstance().contains("ysxy"));
        assertFalse("nothing loads before consent", SPUtils.getInstance().contains("app_channel_no"));

        // Ticking yszcBox and then agreeing dismisses the dialog, stores "1" and starts config
        // loading, while the activity stays open for the splash.
        consent.findViewById(R.id.yszcBox).performClick();
        consent.findViewById(R.id.tv_close).performClick();
        assertFalse(consent.isShowing());
        assertEquals("1", SPUtils.getInstance().getString("ysxy"));
        awaitConfig();
        assertFalse(start.isFinishing());
    }

    @Test
    public void consentDeclineStoresZeroAndExits() {
        StartActivity start = launch();
        Dialog consent = ShadowDialog.getLatestDialog();
        // Declining stores "0", finishes the activity and loads nothing.
        consent.findViewById(R.id.tv_finish).performClick();
        assertFalse(consent.isShowing());
        assertEquals("0", SPUtils.getInstance().getString("ysxy"));
        assertTrue(start.isFinishing());
        assertFalse(SPUtils.getInstance().contains("app_channel_no"));
    }

    @Test
    public void consentLinksShowTheAgreementTexts() {
        StartActivity start = launch();
        Dialog consent = ShadowDialog.getLatestDialog();
        int[] links = {R.id.tv_ys, R.id.tv_yh};
        String[] keywords = {"app.privacy.url", "app.protocol.url"};
        String[] titles = {"隐私政策", "用户协议"};
        String[] texts = {"本应用重视您的隐私", "欢迎使用本应用"};
        for (int i = 0; i < links.length; i++) {
            // Each link starts WebViewActivity with the config key for its text as the keyword
            // extra; the title shows at once and the body after the server replies.
            consent.findViewById(links[i]).performClick();
            Intent next = shadowOf(start).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(keywords[i], next.getStringExtra("keyword"));
            WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, next).setup().get();
            assertEquals(titles[i], ((TextView) web.findViewById(R.id.temTitle)).getText().toString());
            TextView text = web.findViewById(R.id.richEditor);
            String want = texts[i];
            waitFor(keywords[i] + " text", () -> text.getText().toString().contains(want));
            assertEquals(View.VISIBLE, text.getVisibility());
        }
        assertTrue("the dialog waits for an answer", consent.isShowing());
    }

    @Test
    public void laterLaunchSkipsDialogAndStoresBackendConfig() {
        // A stored "1" skips the dialog and goes straight to config loading.
        SPUtils.getInstance().put("ysxy", "1");
        launch();
        awaitConfig();
        SPUtils sp = SPUtils.getInstance();
        // The expected values are the test server's replies; app.contact.url is built on
        // server.url(), so it follows the server's port.
        assertEquals("0", sp.getString("app.ad.switch"));
        assertEquals("csjad", sp.getString("app.ad.type"));
        assertEquals("0", sp.getString("app.pay.switch"));
        assertEquals(server.url() + "/pages/contact.html", sp.getString("app.contact.url"));
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=800000001", sp.getString("app.contact.qq.url"));
        assertEquals("0", sp.getString("app.qq.group.switch"));
        assertEquals("1", sp.getString("app.wx.group.switch"));
        assertEquals("0", sp.getString("app.frequently.switch"));
        assertEquals("1", sp.getString("app.positive.reviews"));
        assertEquals("1", sp.getString("app.filing.switch"));
        assertEquals("Umeng", sp.getString("app_channel_no"));
    }

    @Test
    public void splashAdShowsThenMainWindowOnce() {
        SPUtils.getInstance().put("ysxy", "1");
        StartActivity start = launch();
        FrameLayout container = start.findViewById(R.id.start_splash_container);
        // The ad view is added asynchronously, and the container gaining a child marks the ad as
        // shown.
        waitFor("splash ad", () -> container.getChildCount() > 0);
        awaitConfig();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull("the ad is not skipped at once", shadowOf(start).getNextStartedActivity());
        assertTrue(container.getChildAt(0).isShown());

        // Six seconds in all: the ad is removed, MainActivity is started exactly once and the
        // start screen is finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(0, container.getChildCount());
        assertEquals(1, mainStarts(start));
        assertTrue(start.isFinishing());
    }

    @Test
    public void failedConfigKeysLeaveTheSplashAdToItsEnd() throws Exception {
        AtomicInteger refused = new AtomicInteger();
        // Only the ad switch request gets a successful reply, with value "0"; the handler returns
        // null for every other body and counts it, 7 of the 8 keys.
        serve((path, body) -> {
            if (body.contains("\"app.ad.switch\"")) {
                return "{\"code\":\"0\",\"data\":[{\"configValue\":\"0\"}]}";
            }
            refused.incrementAndGet();
            return null;
        });
        SPUtils.getInstance().put("ysxy", "1");
        StartActivity start = launch();
        FrameLayout container = start.findViewById(R.id.start_splash_container);
        waitFor("splash ad", () -> container.getChildCount() > 0);
        waitFor("the other keys refused", () -> refused.get() == CONFIG_KEYS.length - 1);
        Thread.sleep(300); // their replies reach the main looper
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The seven failed keys must not end the ad early: nothing starts within one second, and a
        // single MainActivity start follows at six.
        assertEquals("the ad is not cut short", 0, mainStarts(start));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, mainStarts(start));
    }

    @Test
    public void unreachableBackendStillOpensMainWindowOnce() {
        // Port 1 on loopback refuses connections, so every backend request fails.
        System.setProperty("sleep.backend.url", "http://127.0.0.1:1");
        SPUtils.getInstance().put("ysxy", "1");
        StartActivity start = launch();
        waitFor("main window", () -> {
            // Each poll moves the looper 600 ms forward so timers run while the requests fail, and
            // polling ends when the start screen finishes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            return start.isFinishing();
        });
        // Two more seconds must bring no second MainActivity start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, mainStarts(start));
    }

    @Test
    public void mainWindowShowsTheFivePages() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.mainViewPager);
        // tabs, pages and roots are parallel arrays: tab i must select pager item i, which holds
        // pages[i], and that page's view must contain roots[i].
        int[] tabs = {R.id.tabHome, R.id.tabScene, R.id.tabMeditation, R.id.tabArticle, R.id.tabMine};
        Class<?>[] pages = {HomePageFragment.class, CompleteFragment.class, AtlasFragment.class,
                CodewordFragment.class, MyFragment.class};
        int[] roots = {R.id.waterView, R.id.linSceneBg, R.id.atlasView, R.id.hitsView, R.id.myUserHead};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            idle();
            assertEquals(i, pager.getCurrentItem());
            Fragment page = main.getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.mainViewPager + ":" + i);
            assertNotNull("page " + i, page);
            assertEquals(pages[i], page.getClass());
            assertTrue(page.getUserVisibleHint());
            View root = page.requireView().findViewById(roots[i]);
            assertNotNull(root);
            if (root instanceof RecyclerView) { // meditation and articles fill their lists from the backend
                RecyclerView list = (RecyclerView) root;
                waitFor("page " + i + " list", () -> list.getAdapter().getItemCount() > 0);
            }
        }
    }

    @Test
    public void replyCheckAcceptsOnlyJsonObjectsWithCodeZero() {
        // Null, blank, non-JSON and a JSON array all fail; an object passes only with code "0", so
        // code "1" or no code fails.
        assertFalse(ResponseUtils.isSuccess(null));
        assertFalse(ResponseUtils.isSuccess(""));
        assertFalse(ResponseUtils.isSuccess("   "));
        assertFalse(ResponseUtils.isSuccess("<html>502</html>"));
        assertFalse(ResponseUtils.isSuccess("[{\"code\":\"0\"}]"));
        assertFalse(ResponseUtils.isSuccess("{\"code\":\"1\",\"msg\":\"x\"}"));
        assertFalse(ResponseUtils.isSuccess("{\"msg\":\"x\"}"));
        assertTrue(ResponseUtils.isSuccess("{\"code\":\"0\",\"msg\":\"x\"}"));
    }

    @Test
    public void loginAndVipRules() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        // 86,400,000 ms is one day ahead and 60,000 ms is one minute back, both formatted as
        // yyyy-MM-dd HH:mm:ss.
        String future = f.format(new Date(System.currentTimeMillis() + 86_400_000L));
        String past = f.format(new Date(System.currentTimeMillis() - 60_000L));
        assertFalse(ResponseUtils.isLogin());
        // Any token counts as logged in.
        ResponseUtils.setUserToken("tok");
        assertTrue(ResponseUtils.isLogin());

        // VIP needs type "1" and an expiry that parses and lies in the future; an expired or
        // unparseable date, or type "0", is not VIP.
        ResponseUtils.setUserType("1");
        ResponseUtils.setExpiresDate(future);
        assertTrue(ResponseUtils.isVipUser());
        ResponseUtils.setExpiresDate(past);
        assertFalse("expired membership", ResponseUtils.isVipUser());
        ResponseUtils.setExpiresDate("not a date");
        assertFalse(ResponseUtils.isVipUser());
        ResponseUtils.setUserType("0");
        ResponseUtils.setExpiresDate(future);
        assertFalse("not a VIP type", ResponseUtils.isVipUser());

        ResponseUtils.setUserType("1");
        // loginOut clears the token and sets the expiry to "", so VIP is off even though the type
        // is still "1".
        ResponseUtils.loginOut();
        assertFalse(ResponseUtils.isLogin());
        assertFalse(ResponseUtils.isVipUser());
        assertEquals("", ResponseUtils.getExpiresDate());
    }

    @Test
    public void payFlagOnOnlyForZero() {
        // An unset key reads as off; only "0" turns the pay flag on, and "1", "-1" and "" do not.
        assertFalse(InitAdConfig.isOpenPayFlag());
        SPUtils.getInstance().put("app.pay.switch", "0");
        assertTrue(InitAdConfig.isOpenPayFlag());
        for (String off : new String[]{"1", "-1", ""}) {
            SPUtils.getInstance().put("app.pay.switch", off);
            assertFalse(off, InitAdConfig.isOpenPayFlag());
        }
    }
}
