// Stand-in for in.xiandan.countdowntimer.OnCountDownTimerListener (no registry serves it).
package in.xiandan.countdowntimer;

public interface OnCountDownTimerListener {
    /** Every interval while running, with the time left in ms. */
    void onTick(long millisUntilFinished);

    /** The time ran out. */
    void onFinish();

    /** stop() ended a running or paused countdown. */
    void onCancel();
}
