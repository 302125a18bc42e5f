package hos.ckjr.com.customview.view.pagebottomtab.listener;

/**
 * 简化的
 */
public interface SimpleTabItemSelectedListener {
    /**
     * 选中侦听器
     * @param index 选中的索引
     * @param old 之前的索引
     */
    void onSelected(int index, int old);
}
