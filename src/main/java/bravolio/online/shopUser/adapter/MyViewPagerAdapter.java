/*
 * Feeds a fixed list of fragments to a ViewPager, one page per fragment in list order, with the
 * page count equal to the list size.
 */
package bravolio.online.shopUser.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 一页一个 Fragment
 */
public class MyViewPagerAdapter extends FragmentPagerAdapter {

    /**
     * Kept by reference, so a later change to this list changes what getItem and getCount return.
     */
    private List<Fragment> fragmentList;

    public MyViewPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }
}
