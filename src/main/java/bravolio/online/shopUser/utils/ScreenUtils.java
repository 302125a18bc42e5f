/*
 * Lazily created singleton that reads the default display's metrics once, in its constructor, and
 * derives widths and heights from them. init must store a Context before the first getInstance,
 * because the constructor uses the static context. Later changes, such as rotation, are not
 * reflected in the cached values.
 */
package bravolio.online.shopUser.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * 屏幕工具类
 *
 * @Desc 屏幕尺寸获取工具类
 */

public class ScreenUtils {


    private static ScreenUtils instance = null;

    static Context context;

    WindowManager wmManager;

    /**
     * 分别屏幕显示高度，宽度
     */
    DisplayMetrics dm = new DisplayMetrics();

    private ScreenUtils(Context context) {
        // Replaces the stored context with its application context.
        ScreenUtils.context = context.getApplicationContext();
        wmManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wmManager.getDefaultDisplay().getMetrics(dm);
    }

    public static ScreenUtils getInstance() {
        if (instance == null) {
            instance = new ScreenUtils(context);
        }
        return instance;
    }

    public static void init(Context context) {
        ScreenUtils.context = context;
    }

    /**
     * 获取屏幕宽度
     */
    public int getScreenWidth() {
        return dm.widthPixels;
    }

    /**
     * 获取屏幕高度
     */
    public int getScreenHeight() {
        return dm.heightPixels;
    }

    /**
     * 根据屏幕实际宽度，计算出控件的高度（宽度的1/3）
     */
    public int getScaleWidth3_1() {
        return getScaleWidth3_1(getScreenWidth());
    }

    public int getScaleWidth3_1(int width) {
        // Integer division: a width of 1080 gives 360, and getScaleWidth4_1 gives 270 for the same
        // width.
        return width * 1 / 3;
    }

    /**
     * 根据屏幕实际宽度，以4:1的比例，计算出控件的高度
     */
    public int getScaleWidth4_1() {
        return getScreenWidth() * 1 / 4;
    }

    public int getScaleHeightByWidth(int needWidth, int height, int width) {
        // Keeps the aspect ratio: a needWidth of 540 for an image 800 wide and 400 high gives 270.
        // Multiplying first keeps precision, and a width of 0 throws ArithmeticException.
        return needWidth * height / width;
    }


}
