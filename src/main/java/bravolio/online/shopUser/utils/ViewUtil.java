package bravolio.online.shopUser.utils;

import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.reflect.Field;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

/**
 * TabLayout 辅助, 刷新布局辅助
 */
public class ViewUtil {

    /**
     * FIXED when all tabs fit into the screen width side by side, else SCROLLABLE.
     */
    public static void dynamicSetTabLayoutMode(TabLayout tabLayout) {
        ViewGroup strip = (ViewGroup) tabLayout.getChildAt(0);
        int tabsWidth = 0;
        for (int i = 0; i < strip.getChildCount(); i++) {
            View tabView = strip.getChildAt(i);
            tabView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            tabsWidth += tabView.getMeasuredWidth();
        }
        int screenWidth = tabLayout.getResources().getDisplayMetrics().widthPixels;
        tabLayout.setTabMode(tabsWidth <= screenWidth ? TabLayout.MODE_FIXED : TabLayout.MODE_SCROLLABLE);
    }

    /**
     * Once the tabs are laid out, narrows every tab view to its text (the rest of its cell becomes
     * margin) so that the indicator is as wide as the text.
     */
    public static void reflex(Handler handler, final TabLayout tabLayout) {
        handler.post(new Runnable() {
            private boolean waited;

            @Override
            public void run() {
                // Posted from onCreate this runs before the first layout: wait once for it.
                if (tabLayout.getWidth() == 0 && !waited) {
                    waited = true;
                    tabLayout.post(this);
                    return;
                }
                try {
                    Field stripField = TabLayout.class.getDeclaredField("slidingTabIndicator");
                    stripField.setAccessible(true);
                    LinearLayout strip = (LinearLayout) stripField.get(tabLayout);
                    for (int i = 0; i < strip.getChildCount(); i++) {
                        View tabView = strip.getChildAt(i);
                        Field textField = tabView.getClass().getDeclaredField("textView");
                        textField.setAccessible(true);
                        TextView textView = (TextView) textField.get(tabView);
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        int cell = tabView.getWidth() + params.leftMargin + params.rightMargin;
                        if (tabView.getWidth() == 0) {
                            continue;
                        }
                        textView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                        int width = Math.min(textView.getMeasuredWidth(), cell);
                        tabView.setPadding(0, 0, 0, 0);
                        params.width = width;
                        params.weight = 0;
                        params.leftMargin = (cell - width) / 2;
                        params.rightMargin = cell - width - params.leftMargin;
                        tabView.setLayoutParams(params);
                    }
                    strip.requestLayout();
                } catch (NoSuchFieldException | IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Ends the state that a failed page request started: the pull-down for page 1, else the
     * load-more, whose page is then asked again. Returns the page number to keep.
     */
    public static int endFailedPage(BGARefreshLayout refreshLayout, int pageNum) {
        if (pageNum == 1) {
            refreshLayout.endRefreshing();
            return pageNum;
        }
        refreshLayout.endLoadingMore();
        return pageNum - 1;
    }
}
