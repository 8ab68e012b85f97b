// Stand-in for in.xiandan.countdowntimer.CountDownTimerSupport (no registry serves it): a countdown
// with pause / resume on the main looper, timed by SystemClock.elapsedRealtime (so Robolectric's
// clock drives it). onTick comes at start and every interval after; onFinish when time is out.
package in.xiandan.countdowntimer;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public class CountDownTimerSupport {
    private enum State { IDLE, RUNNING, PAUSED, FINISHED }

    private final long millisInFuture;
    private final long interval;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::tick;
    private OnCountDownTimerListener listener;
    private State state = State.IDLE;
    private long stopAt;     // elapsedRealtime when the time runs out (while running)
    private long remaining;  // time left (while paused)

    public CountDownTimerSupport(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.interval = Math.max(1L, countDownInterval);
    }

    public void setOnCountDownTimerListener(OnCountDownTimerListener listener) {
        this.listener = listener;
    }

    /** Starts from the full time; does nothing while running or paused. */
    public void start() {
        if (state == State.RUNNING || state == State.PAUSED) {
            return;
        }
        run(millisInFuture);
    }

    public void pause() {
        if (state != State.RUNNING) {
            return;
        }
        handler.removeCallbacks(tick);
        remaining = Math.max(0L, stopAt - SystemClock.elapsedRealtime());
        state = State.PAUSED;
    }

    public void resume() {
        if (state == State.PAUSED) {
            run(remaining);
        }
    }

    /** Ends a running or paused countdown and reports onCancel(). */
    public void stop() {
        if (state != State.RUNNING && state != State.PAUSED) {
            return;
        }
        handler.removeCallbacks(tick);
        state = State.IDLE;
        if (listener != null) {
            listener.onCancel();
        }
    }

    private void run(long millis) {
        state = State.RUNNING;
        stopAt = SystemClock.elapsedRealtime() + millis;
        tick();
    }

    private void tick() {
        if (state != State.RUNNING) {
            return;
        }
        long left = stopAt - SystemClock.elapsedRealtime();
        if (left <= 0L) {
            state = State.FINISHED;
            if (listener != null) {
                listener.onFinish();
            }
            return;
        }
        if (listener != null) {
            listener.onTick(left);
        }
        if (state == State.RUNNING) { // the listener may have paused or stopped it
            handler.removeCallbacks(tick);
            handler.postDelayed(tick, Math.min(interval, left));
        }
    }
}
