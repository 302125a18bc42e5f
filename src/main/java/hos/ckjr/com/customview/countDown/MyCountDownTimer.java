package hos.ckjr.com.customview.countDown;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

/**
 * 重写CountDownTimer适应系统休眠问题
 */

public abstract class MyCountDownTimer {

    /**
     * Millis since boot when the countdown should stop, relative to start
     */
    private final long mMillisInFuture;

    /**
     * The interval in millis that the user receives callbacks
     */
    private final long mCountdownInterval;
    /**
     * Deadline in elapsedRealtime, which keeps counting through device sleep. Only start() sets
     * it, and only for a positive duration.
     */
    private long mStopTimeInFuture = 0;
    private boolean mCancelled = false;
    private static final int MSG = 1;

    private boolean isFinished;


    public long getmStopTimeInFuture() {
        return mStopTimeInFuture;
    }

    public MyCountDownTimer(long millisInFuture, long countDownInterval) {
        mMillisInFuture = millisInFuture;
        mCountdownInterval = countDownInterval;
    }

    /**
     * 取消计时
     */
    public final synchronized void cancel() {
        mCancelled = true;
        isFinished = true;
        mHandler.removeMessages(MSG);
    }

    /**
     * Start the countdown.
     */
    public final synchronized MyCountDownTimer start() {
        mCancelled = false;
        // A non-positive duration finishes synchronously inside start(), with no tick.
        if (mMillisInFuture <= 0) {
            finish();
        } else {
            isFinished = false;
            mStopTimeInFuture = SystemClock.elapsedRealtime() + mMillisInFuture;
            // The first tick is posted immediately, not after one interval.
            mHandler.sendMessage(mHandler.obtainMessage(MSG));
        }
        return this;
    }

    /**
     * Callback fired on regular interval.
     *
     * @param millisUntilFinished The amount of time until finished.
     */
    public abstract void onTick(long millisUntilFinished);

    /**
     * Callback fired when the time is up.
     */
    public abstract void onFinish();

    private void finish() {
        isFinished = true;
        onFinish();
    }

    public boolean isFinished() {
        return isFinished;
    }

    /**
     * Built while the timer is constructed, so callbacks run on the Looper of the constructing
     * thread.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            synchronized (MyCountDownTimer.this) {
                // Drops a message that was already being handled when cancel ran.
                if (mCancelled) {
                    return;
                }

                final long millisLeft = mStopTimeInFuture - SystemClock.elapsedRealtime();

                if (millisLeft <= 0) {
                    finish();
                } else if (millisLeft < mCountdownInterval) {
                    // Less than one interval left: no tick, the timer finishes when it runs out.
                    sendMessageDelayed(obtainMessage(MSG), millisLeft);
                } else {
                    long lastTickStart = SystemClock.elapsedRealtime();
                    onTick(millisLeft);
                    // take into account user's onTick taking time to execute
                    long delay = lastTickStart + mCountdownInterval - SystemClock.elapsedRealtime();
                    // special case: user's onTick took more than interval to
                    // complete, skip to next interval
                    while (delay < 0) delay += mCountdownInterval;
                    // For example, interval 1000 with onTick taking 2300 gives -1300, then -300,
                    // then a delay of 700 ms.
                    sendMessageDelayed(obtainMessage(MSG), delay);
                }
            }
        }
    };
}
