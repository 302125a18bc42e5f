package hos.ckjr.com.customview.view.pagebottomtab.listener;

/**
 * 页签选中侦听器
 */
public interface OnTabItemSelectedListener {

    /**
     * 被选中
     * @param index 选中的索引
     * @param old 之前的索引
     */
    void onSelected(int index, int old);

    /**
     * 再次选中（连续点击同一个）
     * @param index 选中的索引
     */
    void onRepeat(int index);
}
