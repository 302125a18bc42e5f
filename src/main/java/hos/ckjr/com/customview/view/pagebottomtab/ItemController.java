package hos.ckjr.com.customview.view.pagebottomtab;

import hos.ckjr.com.customview.view.pagebottomtab.listener.OnTabItemSelectedListener;

/**
 * Selection of the tab items.
 */
public interface ItemController {

    /**
     * Checks the item at index and tells the listeners, if it is not already the selected one.
     */
    void setSelect(int index);

    void addTabItemSelectedListener(OnTabItemSelectedListener listener);

    int getSelected();
}
