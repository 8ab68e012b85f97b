/*
 * Sets up and tears down what every app test shares: a BackendServer started before each test, a
 * MediaPlayer shadow provider that gives every data source a duration, and cleared preferences.
 * Subclasses use server for its address, serve to put a handler of their own in its place, and
 * idle or waitFor to run main-looper work that network replies post. Teardown drains the looper
 * first, then closes the database and stops both servers.
 */
package com.braritia.sleep;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.blankj.utilcode.util.SPUtils;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.function.BiFunction;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Base of the app's tests: the backend replacement on 127.0.0.1 for each test, sounds that
 * MediaPlayer can open, preferences emptied (SPUtils keeps its instance across tests) and the
 * database closed afterwards.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTest {
    /**
     * Started afresh before each test and stopped after it, so no test sees another's server
     * state.
     */
    protected BackendServer server;
    /** A test's own server (serve), stopped after the test. */
    private HttpServer own;

    @Before
    public void startBackend() {
        server = BackendServer.start();
        // 10-minute sounds: each loop of a looping ShadowMediaPlayer doubles its pending events
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(600_000, 0));
        SPUtils.getInstance().clear();
    }

    @After
    public void stopBackend() {
        // Callbacks still queued on the main looper run while the database is open, before it is
        // closed.
        idle();
        App.getDaoSession().getDatabase().close();
        server.stop();
        if (own != null) {
            own.stop(0);
        }
    }

    /**
     * Points the app at a server of the test's own on 127.0.0.1 that answers each request with
     * reply(path, body), and with HTTP 500 where that is null.
     */
    protected void serve(BiFunction<String, String, String> reply) throws IOException {
        // Port 0 lets the system choose a free loopback port, which is read back from getAddress
        // when the property is set.
        own = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        own.createContext("/", x -> {
            String out = reply.apply(x.getRequestURI().getPath(),
                    new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // A null reply becomes status 500 with the body "refused". Any other reply is sent
            // with status 200, its length counted in UTF-8 bytes.
            byte[] bytes = (out == null ? "refused" : out).getBytes(StandardCharsets.UTF_8);
            x.sendResponseHeaders(out == null ? 500 : 200, bytes.length);
            x.getResponseBody().write(bytes);
            x.close();
        });
        own.start();
        // Setting this property points the app's requests at this server instead of the
        // BackendServer started before the test.
        System.setProperty(BackendServer.URL_PROPERTY, "http://127.0.0.1:" + own.getAddress().getPort());
    }

    /** Runs what is due on the main looper. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits (up to 5 s) for replies from okhttp's threads, running the main looper meanwhile. */
    protected static void waitFor(String what, BooleanSupplier done) {
        // 250 rounds of a 20 ms sleep make up the 5 s limit. Each round runs the main looper so
        // that replies posted there are handled, and on timeout the final assert names what was
        // awaited.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
        assertTrue("timed out waiting for " + what, done.getAsBoolean());
    }
}
