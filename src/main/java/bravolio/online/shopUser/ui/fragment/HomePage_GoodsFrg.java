package bravolio.online.shopUser.ui.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import bravolio.online.shopUser.R;
import bravolio.online.shopUser.adapter.MyViewPagerAdapter;
import bravolio.online.shopUser.base.BaseFragment;
import bravolio.online.shopUser.beans.GoodsCategory;
import bravolio.online.shopUser.presenter.GoodsPresenter;

import java.util.ArrayList;
import java.util.List;

import me.zhengjun.netrequestlibrary.base.BaseResponse;
import me.zhengjun.netrequestlibrary.base.IViewBase;

/**
 * 商品页面: a hot page (-1), the all-goods page, then one page per goods category.
 */
public class HomePage_GoodsFrg extends BaseFragment {

    @BindView(R.id.tb_goods)
    TabLayout tbGoods;
    @BindView(R.id.vp_goods)
    ViewPager vpGoods;

    private GoodsPresenter goodsPresenter;
    /**
     * Set by resetCurrentIndex while the pager has no pages yet: a page view made anew gets them
     * only when the categories answer, and would then go back to the page it showed last.
     */
    private boolean toHotPage;

    @Override
    protected int getContentLayoutId() {
        return R.layout.frg_homepage_goods;
    }

    @Override
    public void initData() {
        goodsPresenter = new GoodsPresenter(mContext);
        goodsPresenter.goodsChannel(new IViewBase<BaseResponse<List<GoodsCategory>>>() {
            @Override
            public void showLoading() {

            }

            @Override
            public void hideLoading() {

            }

            @Override
            public void onFail(String code, String msg) {
                showToast(msg);
                initPages(new ArrayList<GoodsCategory>());
            }

            @Override
            public void onSuccess(BaseResponse<List<GoodsCategory>> response) {
                initPages(response.getData());
            }
        });
    }

    private void initPages(List<GoodsCategory> categories) {
        // The view may be gone when the answer comes.
        if (vpGoods == null) {
            return;
        }
        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        fragments.add(FragmentGoodsList.newInstance(-1));
        titles.add("热卖");
        fragments.add(new AllGoodsFragment());
        titles.add("全部");
        for (GoodsCategory category : categories) {
            fragments.add(FragmentGoodsList.newInstance(category.getId()));
            titles.add(category.getName());
        }
        vpGoods.setAdapter(new MyViewPagerAdapter(getChildFragmentManager(), fragments));
        if (toHotPage) {
            toHotPage = false;
            vpGoods.setCurrentItem(0);
        }
        tbGoods.setupWithViewPager(vpGoods);
        for (int i = 0; i < titles.size(); i++) {
            tbGoods.getTabAt(i).setText(titles.get(i));
        }
    }

    /**
     * Back to the first (hot) page; MainActivity calls it when the home "更多" leads here.
     */
    public void resetCurrentIndex() {
        if (vpGoods != null && vpGoods.getAdapter() != null) {
            vpGoods.setCurrentItem(0);
        } else {
            toHotPage = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (goodsPresenter != null) {
            goodsPresenter.removeDisposable();
        }
    }
}
