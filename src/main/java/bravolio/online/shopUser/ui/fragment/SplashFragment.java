/*
 * Runs a splash screen whose skip button counts down from three seconds, ending early when the
 * button is tapped. initData shows the starting count and posts the first delayed MSG_WHAT message
 * to the inherited handler. dealHandlerMsg treats each such message as one elapsed second. At
 * zero, or on a tap, the button hides and the listener's onSkip runs. Both paths act only if a
 * listener has been set.
 */
package bravolio.online.shopUser.ui.fragment;

import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import bravolio.online.shopUser.R;
import bravolio.online.shopUser.base.BaseFragment;
import bravolio.online.shopUser.views.SelectorView;

public class SplashFragment extends BaseFragment {

    @BindView(R.id.iv_splash)
    ImageView ivSplash;
    @BindView(R.id.sv_skip)
    SelectorView svSkip;

    OnClickSkipListener onClickSkipListener;
    /**
     * Seconds left on the countdown. It is shown as 3, then 2, 1 and 0, so onSkip fires about
     * three seconds after initData.
     */
    private int downTime = 3;
    public static final int MSG_WHAT = 10;

    @Override
    protected int getContentLayoutId() {
        return R.layout.frg_splash;
    }

    /**
     * 设置跳过按钮并开始倒计时
     */
    @Override
    public void initData() {
        svSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onClickSkipListener) {
                    // The countdown stops, so that reaching 0 does not skip a second time.
                    handler.removeMessages(MSG_WHAT);
                    svSkip.setVisibility(View.GONE);
                    onClickSkipListener.onSkip();
                }
            }
        });
        svSkip.setText(String.format("倒计时（%d)", downTime));
        handler.sendEmptyMessageDelayed(MSG_WHAT, 1000);
    }

    @Override
    public void dealHandlerMsg(Message msg) {
        // Other message codes are ignored, so they neither shorten the countdown nor schedule
        // another tick.
        if (msg != null && msg.what == MSG_WHAT) {
            downTime--;
            svSkip.setText(String.format("倒计时（%d)", downTime));
            // Reaching zero stops re-posting, which ends the tick chain. If no listener is set at
            // that point, the button stays visible showing 0 and nothing further happens.
            if (downTime == 0) {
                if (null != onClickSkipListener) {
                    svSkip.setVisibility(View.GONE);
                    onClickSkipListener.onSkip();
                }
            } else {
                // Each tick schedules the next one, so exactly one MSG_WHAT message is pending
                // while the count is above zero.
                handler.sendEmptyMessageDelayed(MSG_WHAT, 1000);
            }
        }
    }

    public interface OnClickSkipListener {
        public void onSkip();
    }

    public void setOnClickSkipListener(OnClickSkipListener onClickSkipListener) {
        this.onClickSkipListener = onClickSkipListener;
    }
}
