/*
 * Shows the user's coupons in three swipeable tabs, with one CouponMyFragment per coupon state.
 * initView builds the fragments and sets the ViewPager adapter before wiring the TabLayout to the
 * pager. setupWithViewPager creates tabs from the adapter's pages, and initTab then relabels those
 * tabs, so this order is needed. The state constants go to the fragments, and titles gives the tab
 * labels in the same order.
 */
package bravolio.online.shopUser.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import bravolio.online.shopUser.R;
import bravolio.online.shopUser.adapter.MyViewPagerAdapter;
import bravolio.online.shopUser.base.BaseActivity;
import bravolio.online.shopUser.ui.fragment.CouponMyFragment;
import bravolio.online.shopUser.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的优惠券界面
 */

public class CouponMyListActivity extends BaseActivity {
    /**
     * 1、未使用 2、已使用 3、已过期/已作废
     */
    public static final String COUPON_STATE_NOUSER = "1";
    public static final String COUPON_STATE_HASUSER = "2";
    public static final String COUPON_STATE_OUTDATA = "3";


    /**
     * Index i of this array labels tab i and also picks the fragment state in initFragment. Its
     * length sets the page count, so each index needs a matching case in that switch.
     */
    String[] titles = new String[]{"未使用", "已使用", "已过期"};

    @BindView(R.id.tb_order)
    TabLayout tbOrder;
    @BindView(R.id.vp_order)
    ViewPager vpOrder;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coupon_my_list;
    }

    @Override
    public void initView() {
        initFragment();
        initTab();
    }

    @Override
    public void initData() {

    }

    private void initFragment() {
        List<Fragment> fragmentList = new ArrayList<>();
        CouponMyFragment couponFrg = null;
        // Index 0, 1 and 2 map to states "1", "2" and "3", so the pages follow the order of
        // titles.
        for (int i = 0; i < titles.length; i++) {
            switch (i) {
                case 0:
                    couponFrg = CouponMyFragment.newInstance(COUPON_STATE_NOUSER);
                    break;
                case 1:
                    couponFrg = CouponMyFragment.newInstance(COUPON_STATE_HASUSER);
                    break;
                case 2:
                    couponFrg = CouponMyFragment.newInstance(COUPON_STATE_OUTDATA);
                    break;
            }
            fragmentList.add(couponFrg);
        }
        // A limit of 3 keeps all three fragments alive while swiping, so none of them is destroyed
        // and rebuilt.
        vpOrder.setOffscreenPageLimit(3);
        vpOrder.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager(), fragmentList));

    }

    private void initTab() {

        vpOrder.setCurrentItem(0, false);
        tbOrder.setupWithViewPager(vpOrder);
        tbOrder.setScrollPosition(0, 0f, true);
        for (int i = 0; i < titles.length; i++) {
            // getTabAt depends on the tabs that setupWithViewPager created from the adapter, and
            // it returns null for an index the adapter has no page for.
            tbOrder.getTabAt(i).setText(titles[i]);
        }
        tbOrder.setScrollPosition(0, 0f, true);
        ViewUtil.dynamicSetTabLayoutMode(tbOrder);
        ViewUtil.reflex(handler,tbOrder);
    }
}
