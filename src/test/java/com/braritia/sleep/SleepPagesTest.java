/*
 * Drives a real MainActivity through its home and scene pages by tapping views, choosing times in
 * the wheel dialog and moving the main looper clock forward so the countdowns tick. Each test
 * starts from a fresh activity with the pay switch stored as "0" and both static music picks
 * reset, and destroys the activity afterwards. A gated tap made while logged out starts the login
 * screen, which logIn completes against the base class's server and hands back through
 * onActivityResult. Playback is judged three ways at once: which of the play and stop buttons
 * shows, whether the ripple is drawn, and the page's private player state, read by reflection.
 */
package com.braritia.sleep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.braritia.sleep.music.MusicBeanUtils;
import com.braritia.sleep.ui.activity.MainActivity;
import com.braritia.sleep.ui.activity.MembershipCenterActivity;
import com.braritia.sleep.ui.fragment.CompleteFragment;
import com.braritia.sleep.ui.fragment.HomePageFragment;
import com.braritia.sleep.util.LoginUtils;
import com.braritia.sleep.util.ResponseUtils;
import com.minlukj.mediaplaylib.MediaPlayerUtils;
import com.zsxf.framework.ui.LoginBaseActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** MainActivity's home (sounds, timer) and scene pages (play, timer, scene chooser) with their login and VIP gates. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SleepPagesTest extends AppTest {
    /**
     * logIn types this number and server.setVip is given the same one, so the membership lands on
     * the account that is logged in.
     */
    private static final String PHONE = "13800000001";
    private ActivityController<MainActivity> main;

    @Before
    public void openMain() {
        MusicBeanUtils.setPosition(0); // static picks survive between tests
        MusicBeanUtils.setBgPosition(0);
        // Only "0" turns the pay flag on (see payFlagOnOnlyForZero in StartFlowTest), and that is
        // what makes the third sound and the later scenes VIP-only here.
        SPUtils.getInstance().put("app.pay.switch", "0");
        // setup() takes the activity through create, start and resume and makes it visible, so
        // views are laid out before the first tap.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
    }

    @After
    public void closeMain() {
        main.pause().stop().destroy(); // unregisters the scene page from EventBus
    }

    @Test
    public void homeSoundsAskLoginThenFreeSoundPlaysAndStops() throws Exception {
        // While logged out, the play button starts the login screen for a result instead of
        // playing, and loginStarted drains that start.
        tap(R.id.imgShut);
        loginStarted();
        // A sound row tapped while logged out does not play either; it starts another login
        // screen, which logIn below consumes.
        tapSound(1);
        assertHome(false);
        logIn();

        tapSound(1);
        // The tapped row's index becomes the shared music position.
        assertEquals(1, MusicBeanUtils.getPosition());
        assertHome(true);
        // imgOpen shows only while playing and works as stop; imgShut starts the same sound again.
        tap(R.id.imgOpen);
        assertHome(false);
        tap(R.id.imgShut);
        assertHome(true);
    }

    @Test
    public void homeThirdSoundIsForVipWhenPayIsOn() throws Exception {
        // While logged out this tap only starts the login screen that logIn needs.
        tapSound(0);
        logIn();
        tapSound(2);
        // With the pay flag on and no membership, the third row opens a VIP dialog instead of
        // playing, and the position stays 0.
        AlertDialog vip = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("此功能为VIP专享", shadowOf(vip).getMessage().toString());
        assertHome(false);
        assertEquals(0, MusicBeanUtils.getPosition());
        assertEquals("去开通", vip.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        vip.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(MembershipCenterActivity.class.getName(),
                shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());

        // getUserInfo reloads the profile asynchronously, so the test polls until ResponseUtils
        // reports VIP before it taps again.
        server.setVip(PHONE, "2099-01-01 00:00:00");
        LoginUtils.getUserInfo();
        waitFor("VIP state", ResponseUtils::isVipUser);
        tapSound(2);
        assertEquals(2, MusicBeanUtils.getPosition());
        assertHome(true);
    }

    @Test
    public void homeTimerRefusesZeroAndStopsSoundWhenDone() throws Exception {
        playHomeSound();
        tap(R.id.linSetTime);
        // pick(0, 1) below shows 00:01:00, so the wheels set hours and then minutes; 0 and 0 is
        // refused and no countdown row appears.
        pick(0, 0);
        assertTrue(dialogShows("时间不能为0"));
        assertEquals(View.GONE, view(R.id.linTxtTime).getVisibility());

        tap(R.id.linSetTime);
        pick(0, 1);
        assertEquals(View.VISIBLE, view(R.id.linTxtTime).getVisibility());
        assertEquals("00:01:00", text(R.id.txtTime));
        // 60 s minus 30 s leaves 00:00:30 while the sound keeps playing.
        advance(30);
        assertEquals("00:00:30", text(R.id.txtTime));
        assertHome(true);
        // 31 more seconds takes the countdown past zero, so the sound stops and the countdown row
        // hides.
        advance(31);
        assertHome(false);
        assertEquals(View.GONE, view(R.id.linTxtTime).getVisibility());
    }

    /** A time picked again, or after a stop, keeps the ripple and the new countdown shown. */
    @Test
    public void homeTimerPickedAgainKeepsRippleAndCountdownShown() throws Exception {
        playHomeSound();
        tap(R.id.linSetTime);
        pick(0, 1);
        // A second pick while a countdown runs replaces it: the text shows 00:02:00, not the
        // minute that was left.
        tap(R.id.linSetTime);
        pick(0, 2);
        assertHome(true);
        assertEquals("00:02:00", text(R.id.txtTime));
        assertEquals(View.VISIBLE, view(R.id.txtTime).getVisibility());

        tap(R.id.imgOpen);
        tap(R.id.imgShut);
        tap(R.id.linSetTime);
        pick(0, 3);
        assertEquals(View.VISIBLE, view(R.id.linTxtTime).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.txtTime).getVisibility());
        assertEquals("00:03:00", text(R.id.txtTime));
    }

    @Test
    public void scenePlaysDefaultTimeAndStopPausesIt() throws Exception {
        // The first imageShut tap on the scene page, made while logged out, starts the login
        // screen.
        tap(R.id.tabScene);
        tap(R.id.imageShut);
        logIn();

        tap(R.id.imageShut);
        assertScene(true);
        // The default scene countdown is five and a half minutes in MM:SS, and 30 s of looper time
        // brings it to 05:00.
        assertEquals("05:30", text(R.id.txtOpenTime));
        advance(30);
        assertEquals("05:00", text(R.id.txtOpenTime));
        // While paused, 60 s pass and the countdown stays at 05:00; after resuming it counts on
        // from there, so 10 s gives 04:50.
        tap(R.id.imageOpen);
        assertScene(false);
        advance(60);
        assertEquals("05:00", text(R.id.txtOpenTime));
        tap(R.id.imageShut);
        assertScene(true);
        advance(10);
        assertEquals("04:50", text(R.id.txtOpenTime));
    }

    @Test
    public void scenePickerSetsTheCountdown() throws Exception {
        tap(R.id.tabScene);
        tap(R.id.imageTime);
        logIn();

        tap(R.id.imageTime);
        // On this page the wheels mean minutes and then seconds: 2 and 15 give 02:15, which counts
        // down only after imageShut starts playback.
        pick(2, 15);
        assertEquals("02:15", text(R.id.txtOpenTime));
        tap(R.id.imageShut);
        advance(15);
        assertEquals("02:00", text(R.id.txtOpenTime));
        tap(R.id.imageTime);
        // A zero pick made during playback shows the refusal but leaves the running countdown
        // alone, so 02:00 becomes 01:59 after one more second.
        pick(0, 0);
        assertTrue(dialogShows("时间不能为0") && dialogShows("!"));
        advance(1);
        assertEquals("01:59", text(R.id.txtOpenTime));
        assertScene(true);
        // 120 s is longer than the 119 s left, so playback stops when the countdown reaches zero.
        advance(120);
        assertScene(false);
    }

    /** Visiting 我的 drops the views of pages two tabs away; each comes back working, and leaving stops it. */
    @Test
    public void pagesWorkAgainAfterTheMePage() throws Exception {
        tap(R.id.tabMine);
        tap(R.id.tabScene);
        tap(R.id.imageShut);
        logIn();
        tap(R.id.imageShut);
        assertScene(true);

        // Leaving the scene tab stops its sound; the home page, now logged in, plays on the first
        // tap and stops in turn when the scene tab is chosen.
        tap(R.id.tabHome);
        assertScene(false);
        tapSound(0);
        assertHome(true);
        tap(R.id.tabScene);
        assertHome(false);
    }

    @Test
    public void sceneChooserPlaysFreeScenesAndSendsOthersToMembership() throws Exception {
        tap(R.id.tabScene);
        tap(R.id.imgBackground);
        logIn();

        tap(R.id.imgBackground);
        RecyclerView list = view(R.id.backView);
        // Six scenes: row 1 is free and row 2 carries the VIP badge.
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals("专注-轻松学习", ((TextView) row(list, 2).findViewById(R.id.openTitle)).getText().toString());
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.imageVipFBg).getVisibility());
        assertEquals(View.VISIBLE, row(list, 2).findViewById(R.id.imageVipFBg).getVisibility());

        // A free scene becomes the background position and starts playing at once.
        row(list, 1).findViewById(R.id.ItemWoodenFishBg).performClick();
        idle();
        assertEquals(1, MusicBeanUtils.getBgPosition());
        assertScene(true);

        // A VIP scene chosen without membership opens the membership screen, keeps background
        // position 1 and leaves the scene stopped.
        row(list, 3).findViewById(R.id.ItemWoodenFishBg).performClick();
        idle();
        assertEquals(MembershipCenterActivity.class.getName(),
                shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, MusicBeanUtils.getBgPosition());
        assertScene(false);
    }

    // --- helpers ---

    @SuppressWarnings("unchecked")
    private <T extends View> T view(int id) {
        // The cast to the caller's target type is unchecked, so a wrong type fails with
        // ClassCastException at the call site.
        return (T) main.get().findViewById(id);
    }

    /** Taps a view; idles so ButterKnife's one-click-per-frame guard lets the next tap through. */
    private void tap(int id) {
        view(id).performClick();
        idle();
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private static View row(RecyclerView list, int pos) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so pos
        // must be on screen or this throws NullPointerException.
        return list.findViewHolderForAdapterPosition(pos).itemView;
    }

    private void tapSound(int pos) {
        // reaView is the home sound list; the click goes to the row's ItemWoodenFish child, not to
        // the row itself.
        row(view(R.id.reaView), pos).findViewById(R.id.ItemWoodenFish).performClick();
        idle();
    }

    private void playHomeSound() throws Exception {
        // The first tap only starts the login screen; after logIn the second tap plays sound 0.
        tapSound(0);
        logIn();
        tapSound(0);
        assertHome(true);
    }

    private static void advance(int seconds) {
        // idleFor moves the paused main looper clock forward and runs every task due within that
        // span, so countdowns tick with no real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** The login screen the page started for result 1638 (taken off both started lists). */
    private Intent loginStarted() {
        // A start for a result is recorded on both the for-result list and the plain list;
        // draining both keeps later getNextStartedActivity checks, such as the membership launch,
        // from seeing this login.
        ShadowActivity.IntentForResult started = shadowOf(main.get()).getNextStartedActivityForResult();
        shadowOf(main.get()).getNextStartedActivity();
        assertEquals(LoginBaseActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(1638, started.requestCode);
        return started.intent;
    }

    /** Logs PHONE in on the login screen the page started and hands its reply back as Android would. */
    private void logIn() {
        Intent started = loginStarted();
        // The login activity is built from the exact intent the page started, so its result goes
        // back under the matching request code.
        LoginBaseActivity login = Robolectric.buildActivity(LoginBaseActivity.class, started).setup().get();
        View root = login.getWindow().getDecorView();
        ((EditText) root.findViewWithTag("phone")).setText(PHONE);
        ((EditText) root.findViewWithTag("password")).setText("pw123");
        root.findViewWithTag("login").performClick();
        // Login runs asynchronously against the server, and the login activity finishing marks
        // that the reply has been handled.
        waitFor("login reply", login::isFinishing);
        // receiveResult calls the main activity's onActivityResult with the login's result code
        // and data.
        shadowOf(main.get()).receiveResult(started, shadowOf(login).getResultCode(),
                shadowOf(login).getResultIntent());
        assertTrue(ResponseUtils.isLogin());
        idle();
    }

    /** Sets the open picker's two wheels and taps its 确定. */
    private static void pick(int first, int second) {
        // all() walks the tree in pre-order, so wheels.get(0) is the first NumberPicker in the
        // dialog; with fewer than two wheels this throws IndexOutOfBoundsException.
        List<View> views = all(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        List<NumberPicker> wheels = new ArrayList<>();
        for (View v : views) {
            if (v instanceof NumberPicker) {
                wheels.add((NumberPicker) v);
            }
        }
        wheels.get(0).setValue(first);
        wheels.get(1).setValue(second);
        // Clicks every TextView whose whole text is 确定, not only the first one.
        for (View v : views) {
            if (v instanceof TextView && "确定".contentEquals(((TextView) v).getText())) {
                v.performClick();
            }
        }
        idle();
    }

    private static boolean dialogShows(String text) {
        // Only the most recent dialog is searched, and the whole text must match.
        for (View v : all(ShadowDialog.getLatestDialog().getWindow().getDecorView())) {
            if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
                return true;
            }
        }
        return false;
    }

    private static List<View> all(View v) {
        // Pre-order: the view itself first, then each child's subtree in child order.
        List<View> out = new ArrayList<>();
        out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(all(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }

    private void assertHome(boolean playing) throws Exception {
        // The buttons exclude each other: imgOpen is visible exactly while playing and imgShut
        // exactly while stopped.
        assertEquals(playing ? View.VISIBLE : View.GONE, view(R.id.imgOpen).getVisibility());
        assertEquals(playing ? View.GONE : View.VISIBLE, view(R.id.imgShut).getVisibility());
        assertEquals(playing, rippleShows());
        assertEquals(playing, playing(HomePageFragment.class));
    }

    /** Draws the home page and compares a point the ripples cover (beside the button) with the page's corner. */
    private boolean rippleShows() {
        View ripple = view(R.id.waterView);
        View page = (View) ripple.getParent().getParent();
        // The bitmap is the size of the page, and page.draw renders in the page's own coordinates,
        // where top is the ripple parent's offset.
        Bitmap bmp = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
        page.draw(new Canvas(bmp));
        int top = ((View) ripple.getParent()).getTop();
        // Example: a 700 by 700 ripple gives beside 100, so the pixel at x 450, y top plus 350 is
        // compared with x 0, y top, and any colour difference counts as the ripple showing.
        int beside = Math.min(ripple.getWidth(), ripple.getHeight()) / 7;
        return bmp.getPixel(ripple.getWidth() / 2 + beside, top + ripple.getHeight() / 2) != bmp.getPixel(0, top);
    }

    private void assertScene(boolean playing) throws Exception {
        assertEquals(playing ? View.VISIBLE : View.GONE, view(R.id.imageOpen).getVisibility());
        assertEquals(playing ? View.GONE : View.VISIBLE, view(R.id.imageShut).getVisibility());
        assertEquals(playing, playing(CompleteFragment.class));
    }

    /** Whether the page's own player is playing (the pages keep it private). */
    private boolean playing(Class<? extends Fragment> type) throws Exception {
        for (Fragment f : main.get().getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                // getDeclaredField looks only at type itself, so the field must be declared there;
                // a null player throws NullPointerException.
                Field field = type.getDeclaredField("mMediaPlayerUtils");
                field.setAccessible(true);
                return ((MediaPlayerUtils) field.get(f)).isPlaying();
            }
        }
        // Reached when no attached fragment is of that type.
        throw new AssertionError("no page " + type.getSimpleName());
    }
}
