/*
 * Lays tab items out side by side in a horizontal LinearLayout. The inner builder collects items
 * and, on build, puts them into the bar and hands them to a NavigationController.
 */
package hos.ckjr.com.customview.view.pagebottomtab;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import hos.ckjr.com.customview.view.pagebottomtab.item.BaseTabItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom tab bar: a row of equally wide items, built with custom().addItem(...).build().
 */
public class PageNavigationView extends LinearLayout {

    public PageNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public CustomBuilder custom() {
        return new CustomBuilder();
    }

    public class CustomBuilder {

        private final List<BaseTabItem> items = new ArrayList<>();

        CustomBuilder() {
        }

        public CustomBuilder addItem(BaseTabItem item) {
            items.add(item);
            return this;
        }

        /**
         * Replaces the bar's children with the items; the first item starts selected.
         */
        public NavigationController build() {
            // Clears the views of an earlier build, so the bar holds only this builder's items.
            removeAllViews();
            for (BaseTabItem item : items) {
                // Width 0 with weight 1 gives every item an equal share of the bar's width; four
                // items get a quarter each.
                addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            }
            // The bar itself is passed as the layout that hideBottomLayout and showBottomLayout
            // toggle.
            return new NavigationController(PageNavigationView.this, items);
        }
    }
}
