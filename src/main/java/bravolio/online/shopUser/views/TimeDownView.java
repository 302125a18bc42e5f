/*
 * Shows a day, hour, minute and second countdown in one TextView, and ticks once a second by
 * posting itself back to its own queue. Call setTimes before the first run(), which the caller
 * must start. Each run() then removes a second, redraws the text and reschedules itself, until the
 * finish flag ends the loop and fires the listener.
 */
package bravolio.online.shopUser.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import bravolio.online.shopUser.R;

public class TimeDownView extends LinearLayout implements Runnable {
    Context context;
    TextView tv_time;
    private long mhour;
    private long mmin;
    private long msecond;
    private boolean run = false; // 是否已启动run
    OnTimeDownFinshListener finshListener;
    public boolean finish = false;
    private long mday;

    public TimeDownView(Context context) {
        super(context);
        initView(context);
    }

    public TimeDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context.getApplicationContext();
        LayoutInflater.from(context).inflate(R.layout.view_time_down, this, true);
        tv_time = (TextView) findViewById(R.id.tv_time);

    }

    /**
     * Expects at least four entries, in the order day, hour, minute, second. The values are taken
     * as given, with no carry between fields.
     */
    public void setTimes(long[] ts) {

        mday = ts[0];
        mhour = ts[1];
        mmin = ts[2];
        msecond = ts[3];
    }

    // 倒计时减一秒
    private void ComputeTime() {
        // Stays at zero, so a countdown set to zero or one second ends there.
        if (mday <= 0 && mhour <= 0 && mmin <= 0 && msecond <= 0)
            return;
        // Borrows down the units like a clock, so 1 day 00:00:00 becomes 0 days 23:59:59.
        msecond--;
        if (msecond < 0L) {
            mmin--;
            msecond = 59L;
            if (mmin < 0L) {
                mmin = 59;
                mhour--;
                if (mhour < 0L) {
                    mhour = 23;
                    mday--;

                }
            }
        }
    }

    public boolean isRun() {
        return run;
    }

    public void setRun(boolean run) {
        this.run = run;
    }

    public void run() {
        run = true;
        ComputeTime();
        if (mday > 0)
            tv_time.setText(String.format("剩%S天%02d时%02d分%02d秒", mday, mhour, mmin, msecond));
        else
            tv_time.setText(String.format("剩%02d时%02d分%02d秒", mhour, mmin, msecond
            ));
        // finish is read before it is updated below, so the tick that first reaches one second
        // still reposts, and the listener fires one tick after zero is shown. For example, 0:0:2
        // shows 01 and sets finish, then the next run shows 00 and calls onFinish without
        // reposting.
        if (!finish)
            postDelayed(this, 1000);
        else if (finshListener != null)
            finshListener.onFinish();
        if (mday <= 0 && mhour <= 0 && mmin <= 0 && msecond <= 1)
            finish = true;

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops the pending tick, so the loop stops once the view leaves the window.
        removeCallbacks(this);
    }

    public void registerFinishListener(OnTimeDownFinshListener finshListener) {
        this.finshListener = finshListener;
    }

    // 倒计时结束回调
    public interface OnTimeDownFinshListener {
        void onFinish();
    }


}
