/*
 * Named integer modes for bottom navigation: hide item text, or change background colour.
 */
package hos.ckjr.com.customview.view.pagebottomtab;

public final class MaterialMode {

    /**
     * 隐藏底部导航栏文字
     */
    public static final int HIDE_TEXT = 1;
    /**
     * 修改底部导航栏背景色
     */
    public static final int CHANGE_BACKGROUND_COLOR = 2;

}
