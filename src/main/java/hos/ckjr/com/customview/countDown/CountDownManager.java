/*
 * Keeps one MyCountDownTimer per string tag in a lazily created singleton, and keeps each tag's
 * absolute stop time on the elapsedRealtime clock in a separate map. unRegister cancels only the
 * timer and keeps the stop time, so a later registerAndStart with the same tag resumes with the
 * time left rather than the full duration. remove and removeAll drop both entries, and a timer
 * that finishes clears both itself.
 */
package hos.ckjr.com.customview.countDown;

import android.os.SystemClock;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

/**
 * 倒计时封装类
 */

public class CountDownManager {

    private static final String TAG = "CountDownManager";

    /**
     * Timers that are currently scheduled; a tag is present only between registerAndStart and a
     * cancel or finish.
     */
    private Map<String, MyCountDownTimer> codesMap = new Hashtable<>();
    /**
     * Deadlines in elapsedRealtime millis, a clock that keeps counting through deep sleep; these
     * entries outlive unRegister.
     */
    private Map<String, Long> stopTimeMap = new Hashtable<>();

    // 初始化
    private static CountDownManager mInstance = null;

    /**
     * 双重检查锁 单例
     */
    public static CountDownManager getInstance() {
        if (mInstance == null) {
            synchronized (CountDownManager.class) {
                if (mInstance == null) {
                    mInstance = new CountDownManager();
                }
            }
        }
        return mInstance;
    }

    // 私有化构造函数，外部不能通过new的形式生成多个对象实例
    private CountDownManager() {
    }

    /**
     * @param tag                 标记
     * @param millisInFuture      总时间
     * @param countDownInterval   间隔时间
     * @param listener            回调接口
     */
    public synchronized void registerAndStart(final String tag, long millisInFuture, long countDownInterval, final CodeListener listener) {
        // A tag that already has a live timer is left alone, and the new duration, interval and
        // listener are ignored.
        if (!codesMap.containsKey(tag)) {
            if (stopTimeMap.containsKey(tag)) {
                long mStopTimeInFuture = stopTimeMap.get(tag);
                long bootTime = SystemClock.elapsedRealtime();
                // Resume from the stored deadline: a stop time of 60000 with now at 45000 gives
                // 15000, while now at 70000 clamps to 0 and start() then finishes at once.
                millisInFuture = Math.max(0, mStopTimeInFuture - bootTime);
            }
            MyCountDownTimer countDownTimer = new MyCountDownTimer(millisInFuture, countDownInterval) {
                @Override
                public void onTick(long millisUntilFinished) {
                    listener.onTick(millisUntilFinished);
                }

                @Override
                public void onFinish() {
                    codesMap.remove(tag);
                    stopTimeMap.remove(tag);
                    listener.onFinish();
                }
            };
            codesMap.put(tag, countDownTimer);
            countDownTimer.start();
            // With zero time, start() calls onFinish synchronously, and that has already cleared
            // both maps, so the deadline must not be stored again.
            if (!countDownTimer.isFinished()) {
                stopTimeMap.put(tag, countDownTimer.getmStopTimeInFuture());
            }
        }
    }

    public synchronized void unRegister(String tag) {
        if (codesMap.containsKey(tag)) {
            codesMap.get(tag).cancel();
            codesMap.remove(tag);
        }
    }

    public synchronized void remove(String tag) {
        unRegister(tag);
        if (stopTimeMap.containsKey(tag)) {
            stopTimeMap.remove(tag);
        }
    }

    public synchronized void removeAll() {
        Iterator<String> it = stopTimeMap.keySet().iterator();
        while (it.hasNext()) {
            String tag = it.next();
            unRegister(tag);
        }
        stopTimeMap.clear();
    }

    /**
     * The answer comes from the deadline alone, so an unregistered tag that has not yet expired
     * still counts as running.
     */
    public synchronized boolean isRunning(String key) {
        if (stopTimeMap.containsKey(key)) {
            long stopTimeInFuture = stopTimeMap.get(key);
            long bootTime = SystemClock.elapsedRealtime();
            return bootTime < stopTimeInFuture;
        }
        return false;
    }

}
