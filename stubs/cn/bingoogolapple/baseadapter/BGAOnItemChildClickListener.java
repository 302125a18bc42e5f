// Stand-in for BGABaseAdapter: a tap on a child view registered with BGAViewHolderHelper.setItemChildClickListener.
package cn.bingoogolapple.baseadapter;

import android.view.View;
import android.view.ViewGroup;

public interface BGAOnItemChildClickListener {
    void onItemChildClick(ViewGroup parent, View childView, int position);
}
