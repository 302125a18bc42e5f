/*
 * Keeps one selected index for a row of tab items, and keeps the items' checked state, an optional
 * ViewPager and the registered listeners in step with it. A click on an item calls setSelect, or
 * fires onRepeat when that item is already selected. A page change in a set-up ViewPager also
 * calls setSelect, so both paths meet there. setSelect stores the index first, then checks the
 * items, moves the pager and tells the listeners. When the pager move calls back into setSelect,
 * that call returns at once because the index is already stored. The first item is selected in the
 * constructor, before any listener can be added.
 */
package hos.ckjr.com.customview.view.pagebottomtab;

import android.support.v4.view.ViewPager;
import android.view.View;

import hos.ckjr.com.customview.view.pagebottomtab.item.BaseTabItem;
import hos.ckjr.com.customview.view.pagebottomtab.listener.OnTabItemSelectedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Controls a built PageNavigationView: item clicks select, a set-up ViewPager follows the
 * selection and the selection follows the ViewPager.
 */
public class NavigationController implements ItemController, BottomLayoutController {

    private final View bottomLayout;
    private final List<BaseTabItem> items;
    private final List<OnTabItemSelectedListener> listeners = new ArrayList<>();
    private ViewPager viewPager;
    /**
     * -1 means nothing is selected; with an empty item list it stays -1, because setSelect rejects
     * every index.
     */
    private int selected = -1;

    NavigationController(View bottomLayout, List<BaseTabItem> items) {
        this.bottomLayout = bottomLayout;
        this.items = items;
        for (int i = 0; i < items.size(); i++) {
            final int index = i;
            items.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (index == selected) {
                        // Iterates over a copy, so a listener that adds another listener during
                        // the call does not change the list being walked.
                        for (OnTabItemSelectedListener listener : new ArrayList<>(listeners)) {
                            listener.onRepeat(index);
                        }
                    } else {
                        setSelect(index);
                    }
                }
            });
        }
        if (!items.isEmpty()) {
            setSelect(0);
        }
    }

    @Override
    public void setSelect(int index) {
        // Out-of-range indexes are ignored: with 3 items, a page index of 5 leaves the selection
        // as it was.
        if (index == selected || index < 0 || index >= items.size()) {
            return;
        }
        int old = selected;
        // Set before the calls below, so the page change and a listener that selects again
        // (re-entrantly) see the new state.
        selected = index;
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setChecked(i == index);
        }
        if (viewPager != null && viewPager.getCurrentItem() != index) {
            // false switches without the scroll animation. Example: selected 0, user taps item 2.
            // selected becomes 2, item 2 is checked and the pager moves to page 2. Its
            // onPageSelected(2) calls setSelect(2), which returns at once, and the listeners get
            // onSelected(2, 0).
            viewPager.setCurrentItem(index, false);
        }
        for (OnTabItemSelectedListener listener : new ArrayList<>(listeners)) {
            listener.onSelected(index, old);
        }
    }

    @Override
    public void addTabItemSelectedListener(OnTabItemSelectedListener listener) {
        listeners.add(listener);
    }

    @Override
    public int getSelected() {
        return selected;
    }

    @Override
    public void setupWithViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setSelect(position);
            }
        });
        // Moves the pager to the current selection; any page-change callback this causes reaches
        // setSelect with the same index and does nothing.
        viewPager.setCurrentItem(selected, false);
    }

    @Override
    public void hideBottomLayout() {
        bottomLayout.setVisibility(View.GONE);
    }

    @Override
    public void showBottomLayout() {
        bottomLayout.setVisibility(View.VISIBLE);
    }
}
