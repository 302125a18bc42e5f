/*
 * Combines a TabHost strip of button tabs with a ViewPager of fragments and keeps the two in step.
 * addTab appends a fragment and a tab whose tag is its index, and setup then attaches the pager
 * adapter over those fragments and moves to the initial position. A tab change and a page swipe
 * both end in setCurrentTab, which restyles the old and new buttons, moves both widgets and
 * reports the fragment; the echoed callback that follows stops there because the index already
 * matches.
 */
package hos.ckjr.com.customview.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import hos.ckjr.com.customview.R;
import hos.ckjr.com.customview.utils.NativeViewUtil;

import java.util.ArrayList;
import java.util.List;

public class TabLayout extends LinearLayout implements TabHost.OnTabChangeListener, ViewPager.OnPageChangeListener, View.OnClickListener {


    private static final String TAG = "TabLayout";
    /**
     * When true, onInterceptTouchEvent takes every touch away from the tabs and the pager.
     */
    private boolean locked = false;
    private TabHost mTabHost;
    private ViewPager mViewPager;
    private List<Fragment> contentViews = new ArrayList<>();
    private int blueColor;
    /**
     * Stays -1 until the first tab is applied; while -1 there is no previous button to restyle.
     */
    private int currentTabIndex = -1;
    private int initPositioin;
    private TabLayoutListener onTabLayoutListener;
    private TabExitListener onTabExitListener;
    private View backLayout;

    public void setOnTabExitListener(TabExitListener onTabExitListener) {
        this.onTabExitListener = onTabExitListener;
        // The back area is made visible only once an exit listener is set.
        backLayout.setVisibility(VISIBLE);
    }

    public void setOnTabLayoutListener(TabLayoutListener onTabLayoutListener) {
        this.onTabLayoutListener = onTabLayoutListener;
    }

    public TabLayout(Context context, int initPositioin) {
        this(context, null, initPositioin);
    }

    public TabLayout(Context context, @Nullable AttributeSet attrs) {
        // The third argument is the initial tab position, not a default style, so inflation from
        // XML starts on tab 0.
        this(context, attrs, 0);
    }

    public TabLayout(Context context, AttributeSet attrs, int initPositioin) {
        super(context, attrs);
        this.initPositioin = initPositioin;
        setOrientation(VERTICAL);
        blueColor = context.getResources().getColor(R.color.blue);
        init();
        mTabHost.setOnTabChangedListener(this);
        mViewPager.setOnPageChangeListener(this);
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    private void init() {
        ViewGroup vg = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.tablayout, null);
        backLayout = vg.findViewById(R.id.backLayout);
        mViewPager = (ViewPager) vg.findViewById(R.id.vp);
        mTabHost = (TabHost) vg.findViewById(R.id.tabHost);
        View line = vg.findViewById(R.id.line);
        // The inflated container serves only as a template: its children are detached and re-added
        // to this layout in tab, line, pager order, keeping their inflated layout params.
        vg.removeAllViews();
        addView(mTabHost, mTabHost.getLayoutParams());
        addView(line, line.getLayoutParams());
        addView(mViewPager, mViewPager.getLayoutParams());
        backLayout.setOnClickListener(this);
        // TabHost.setup must run before any addTab on a TabHost used outside a TabActivity.
        mTabHost.setup();
    }

    public void addTab(String tabTxt, Fragment contentView) {
        contentViews.add(contentView);
        int oneDp = getContext().getResources().getDimensionPixelSize(R.dimen.dp_1);
        Button btn = new Button(getContext());
        btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.sp_15));
        btn.setText(tabTxt);
        btn.setPadding(oneDp * 10, 0, oneDp * 10, 0);
        btn.setBackgroundDrawable(null);
        // The current tab count becomes both the tag and the index into contentViews, so the tags
        // run "0", "1", ... in the order tabs are added and onTabChanged can parse them back.
        int position = mTabHost.getTabWidget().getTabCount();
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        if (position > 0) {
            params.leftMargin = oneDp * 25;
        }
        btn.setLayoutParams(params);
        // TabHost requires content for each tab, so a blank TextView fills that slot while the
        // pager shows the fragment.
        mTabHost.addTab(mTabHost.newTabSpec("" + position).setIndicator(btn).setContent(new TabHost.TabContentFactory() {
            @Override
            public View createTabContent(String tag) {
                return new TextView(getContext());
            }
        }));
    }

    /**
     * Call this after every addTab, because the adapter reads contentViews for its page count and
     * pages.
     */
    public void setup(FragmentManager fm) {
        mViewPager.setAdapter(new MyViewPagerAdapter(fm));
        mViewPager.setCurrentItem(initPositioin);
    }

    @Override
    public void onTabChanged(String tabId) {
        int position = 0;
        try {
            position = Integer.parseInt(tabId);
            // Before any tab is current, only the initial position is applied. TabHost selects tab
            // 0 when the first tab is added, and that change is ignored unless the initial
            // position is 0.
            if (currentTabIndex != -1 || initPositioin == position) {
                Log.i(TAG, "onTabChanged: " + position);
                setCurrentTab(position);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        Log.i(TAG, "onPageSelected: " + position);
        // A swipe updates the tab host, which calls onTabChanged and so setCurrentTab; the echo
        // from setCurrentTab's own setCurrentItem ends here because the index already matches.
        mTabHost.setCurrentTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * position must be a valid index into both the tab widget and contentViews. Example: moving
     * from tab 0 to tab 2, button 0 loses its border and turns grey, button 2 gets the blue border
     * and blue text, then both widgets move and the listener receives fragment 2.
     */
    public synchronized void setCurrentTab(int position) {
        Log.i(TAG, "setCurrentTab: Before" + position);
        if (currentTabIndex != position) {
            Log.i(TAG, "setCurrentTab: After" + position);
            if (currentTabIndex != -1) {
                Button lastBtn = (Button) mTabHost.getTabWidget().getChildTabViewAt(currentTabIndex);
                NativeViewUtil.setPadding(lastBtn, null);
                lastBtn.setTextColor(Color.parseColor("#333333"));
            }
            Button currentBtn = (Button) mTabHost.getTabWidget().getChildTabViewAt(position);
            NativeViewUtil.setPadding(currentBtn, R.drawable.blue_border_bottom);
            currentBtn.setTextColor(blueColor);
            currentTabIndex = position;
            // These calls re-enter onTabChanged or onPageSelected, but currentTabIndex is already
            // updated, so the nested setCurrentTab returns at once.
            mTabHost.setCurrentTab(position);
            mViewPager.setCurrentItem(position);
            if (onTabLayoutListener != null) {
                onTabLayoutListener.onTabChanged(position, contentViews.get(position));
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return locked;// 返回true表示拦截
    }

    class MyViewPagerAdapter extends FragmentPagerAdapter {

        public MyViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return contentViews.get(position);
        }

        @Override
        public int getCount() {
            return contentViews.size();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == backLayout) {
            if (onTabExitListener != null) {
                onTabExitListener.onExit();
            }
        }
    }

    public interface TabLayoutListener {
        void onTabChanged(int position, Fragment contentView);
    }

    public interface TabExitListener {
        void onExit();
    }
}
