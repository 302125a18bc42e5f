package hos.ckjr.com.customview.countDown;

/**
 * 倒计时监听回调接口
 */
public interface CodeListener {

    /**
     * 每个时间间隔回调一次
     *
     * @param millisUntilFinished 剩余时间
     */
    void onTick(long millisUntilFinished);

    /**
     * 倒计时结束回调
     */
    void onFinish();
}
