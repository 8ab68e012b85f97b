/*
 * Runs the app's real launch path end to end under Robolectric with native graphics. StartActivity
 * is built from a launcher intent, the consent dialog is accepted, and a loop polls until
 * StartActivity starts another activity. MainActivity is then built from that intent, and its
 * ViewPager is turned through five pages, each drawn into a bitmap and written out as a PNG.
 * Unlike AppTest, it starts the BackendServer itself and stops it in a finally block, so the
 * server stops even when an assertion fails.
 */
package com.braritia.sleep;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.braritia.sleep.ui.activity.MainActivity;
import com.braritia.sleep.ui.activity.StartActivity;
import com.github.lguipeng.library.animcheckbox.AnimCheckBox;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The start: not a *Test, so a plain `mvn test` skips it; run with `mvn -q test -Dtest=LaunchApp`.
 * Starts the backend replacement, launches StartActivity as the launcher would, ticks the privacy box
 * and taps agree, follows the app to MainActivity and saves a PNG of each of its five pages under
 * target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        BackendServer server = BackendServer.start();
        // Every media source reports a duration of 1000 ms and no preparation delay, much shorter
        // than the one AppTest uses.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        try {
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
            ActivityController<StartActivity> start = Robolectric.buildActivity(StartActivity.class, launcher).setup();
            // The consent dialog is the latest dialog shown during setup. Its box is ticked before
            // tv_close is clicked.
            Dialog consent = ShadowDialog.getLatestDialog();
            assertNotNull("consent dialog", consent);
            ((AnimCheckBox) consent.findViewById(R.id.yszcBox)).setChecked(true);
            consent.findViewById(R.id.tv_close).performClick();

            // config replies arrive on okhttp's threads; the splash ad counts down on the main looper
            Intent next = null;
            // Up to 200 rounds. Each sleeps 20 ms for network threads, moves the main looper's
            // clock on by 100 ms so timed countdowns run, and then looks for a started activity.
            // That is about 4 s of real time and 20 s of looper time.
            for (int i = 0; i < 200 && next == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                next = shadowOf(start.get()).getNextStartedActivity();
            }
            assertNotNull("StartActivity went on to the main window", next);
            System.out.println("started " + next.getComponent().getClassName());

            // MainActivity is built from the very intent StartActivity sent, so its extras carry
            // over.
            ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
            ViewPager pager = main.get().findViewById(R.id.mainViewPager);
            for (int page = 0; page < 5; page++) {
                // false turns off the page animation, so the page becomes current at once.
                pager.setCurrentItem(page, false);
                // 50 rounds of sleep and idle, about 1 s, give each page time to get its replies
                // before it is drawn.
                for (int i = 0; i < 50; i++) {
                    Thread.sleep(20);
                    shadowOf(Looper.getMainLooper()).idle();
                }
                View root = main.get().getWindow().getDecorView();
                // The whole decor view is drawn into a bitmap of its laid-out size.
                Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(bmp));
                // The files are named page1.png to page5.png, and mkdirs creates target/screens
                // when it is missing.
                File out = new File("target/screens/page" + (page + 1) + ".png");
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    // For PNG the quality argument is ignored. compress must return true, or the
                    // test fails.
                    assertTrue(bmp.compress(Bitmap.CompressFormat.PNG, 100, os));
                }
                System.out.println("screen " + out.getAbsolutePath());
            }
            // MainActivity goes through pause, stop and destroy before the finally block stops the
            // server.
            main.pause().stop().destroy();
        } finally {
            server.stop();
        }
    }
}
