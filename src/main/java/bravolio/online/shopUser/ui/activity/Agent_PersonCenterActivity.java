/*
 * Shows one agent's profile page, keyed by an id taken from the launching intent's extras.
 * initView builds the presenter, reads the id, hands it to a goods fragment and a coupon fragment
 * in the pager, labels the tabs, and then requests the profile; initData only wires the chat and
 * video buttons. The agentInfo field is shared between the profile callback, which fills the
 * header, and the click listener, which won't open chat or video until it has been set.
 */
package bravolio.online.shopUser.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.hyphenate.easeui.ui.VideoCallActivity;

import hos.ckjr.com.customview.view.CircleImageView;

import bravolio.online.shopUser.R;
import bravolio.online.shopUser.adapter.MyViewPagerAdapter;
import bravolio.online.shopUser.base.BaseActivity;
import bravolio.online.shopUser.beans.HotAgentInfo;
import bravolio.online.shopUser.im_huanxin.HuanxinHelper;
import bravolio.online.shopUser.presenter.UserPresenter;
import bravolio.online.shopUser.ui.fragment.Agent_PersonCenterCouponFrg;
import bravolio.online.shopUser.ui.fragment.Agent_PersonCenterGoodsFrg;
import bravolio.online.shopUser.utils.AppCofigUtils;
import bravolio.online.shopUser.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

import me.zhengjun.netrequestlibrary.base.BaseResponse;
import me.zhengjun.netrequestlibrary.base.IViewBase;

public class Agent_PersonCenterActivity extends BaseActivity<UserPresenter> {

    @BindView(R.id.iv_avarator)
    CircleImageView ivAvarator;
    @BindView(R.id.tv_shopName)
    TextView tvShopName;
    @BindView(R.id.tv_remark)
    TextView tvRemark;

    @BindView(R.id.ll_chat)
    LinearLayout llChat;
    @BindView(R.id.ll_video)
    LinearLayout llVideo;

    @BindView(R.id.tablayout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager view_pager;

    /**
     * Stays null when the intent has no extras; both fragments then receive null and the profile
     * request sends 0.
     */
    private String id;
    Agent_PersonCenterCouponFrg couponFrg;  //优惠券
    Agent_PersonCenterGoodsFrg goodsFrg;    //全部商品

    /*******Fragment Parms**************/
    String[] titles = new String[]{"商品", "优惠券"};

    /**
     * Null until the profile request succeeds.
     */
    private HotAgentInfo agentInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_agent_person_center;
    }

    @Override
    public void initView() {
        // presenter must exist before getAgentInfo runs at the end of this method.
        presenter = new UserPresenter(mContext);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            id = getIntent().getExtras().getString("id");
        }
        List<Fragment> fragmentList = new ArrayList<>();
        couponFrg = Agent_PersonCenterCouponFrg.newsInstance(id);
        goodsFrg = Agent_PersonCenterGoodsFrg.newsInstance(id);

        // The order of this list sets the page index: goods at 0 and coupons at 1, matching
        // titles, so tab 0 reads "商品" and tab 1 reads "优惠券".
        fragmentList.add(goodsFrg);
        fragmentList.add(couponFrg);

        view_pager.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager(), fragmentList));
        // Must follow setAdapter, because setupWithViewPager creates one tab per adapter page and
        // initTab then labels those tabs by index.
        initTab();

        getAgentInfo();
    }

    private void getAgentInfo() {
        // The id is sent as an int, 0 when it is null or empty; a non-numeric id makes
        // Integer.parseInt throw NumberFormatException. Loading callbacks do nothing, a failure
        // shows the server message as a toast, and success fills the header.
        presenter.getAgentInfo(new IViewBase<BaseResponse<HotAgentInfo>>() {
            @Override
            public void showLoading() {

            }

            @Override
            public void hideLoading() {

            }

            @Override
            public void onFail(String code, String msg) {
                showToast(msg);
            }

            @Override
            public void onSuccess(BaseResponse<HotAgentInfo> response) {
                agentInfo = response.getData();
                if (agentInfo != null) {
                    // The avatar is cropped to a circle, the test avatar shows while loading and
                    // on error, and DiskCacheStrategy.ALL keeps both the source and the
                    // transformed image on disk.
                    Glide.with(mContext)
                            .load(agentInfo.getPicture())
                            .apply(new RequestOptions().centerCrop()
                                            .circleCrop()
                                            .error(R.mipmap.ico_avarator_test)
                                            .placeholder(R.mipmap.ico_avarator_test)
                                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            )
                            .into(ivAvarator);

                    // Falls back to the username when the nickname is null or empty; for example,
                    // nickname "" and username "a1" shows "a1".
                    tvShopName.setText(TextUtils.isEmpty(agentInfo.getNickname()) ? agentInfo.getUsername() : agentInfo.getNickname());
                    tvRemark.setText(agentInfo.getRemark());
                }
            }
        }, TextUtils.isEmpty(id) ? 0 : Integer.parseInt(id));
    }

    @Override
    public void initData() {
        // One shared listener serves both buttons and tells them apart by view id.
        llChat.setOnClickListener(listener);
        llVideo.setOnClickListener(listener);
    }

    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_chat:
                    // Does nothing unless the app user is logged in and the agent info has loaded.
                    // The chat login is checked only after that.
                    if (!AppCofigUtils.isLogin(mContext) || agentInfo == null) {
                        return;
                    }
                    if (HuanxinHelper.getInstance().isLoggedIn()) {
                        // agentInfo is assigned only in the onSuccess of getAgentInfo.
                        startActivity(new Intent(Agent_PersonCenterActivity.this, ChatActivity.class)
                                .putExtra("userId", agentInfo.getUsername()));
                    } else {
                        showToast("聊天账号未登录");
                    }
                    break;
                // Same gate as chat; the video screen gets the agent's username as the callee.
                case R.id.ll_video:
                    if (!AppCofigUtils.isLogin(mContext) || agentInfo == null) {
                        return;
                    }
                    if (HuanxinHelper.getInstance().isLoggedIn()) {
                        Intent intent = new Intent(Agent_PersonCenterActivity.this, VideoCallActivity.class);
                        intent.putExtra("username", agentInfo.getUsername());
                        // isComingCall is passed as false for a call started from this page.
                        intent.putExtra("isComingCall", false);
                        startActivity(intent);
                    } else {
                        showToast("聊天账号未登录");
                    }
                    break;
            }
        }
    };

    /**
     * 初始化tab
     */
    private void initTab() {
        // Page 0, goods, is selected without animation before the tabs are attached.
        view_pager.setCurrentItem(0, false);
        tabLayout.setupWithViewPager(view_pager);
        tabLayout.setScrollPosition(0, 0, true);
        //初始化 为每个tabLayout设置内容
        for (int i = 0; i < titles.length; i++) {
            // getTabAt(i) needs the adapter to have at least titles.length pages; here both lists
            // have two entries.
            tabLayout.getTabAt(i).setText(titles[i]);
        }
        tabLayout.setScrollPosition(0, 0, true);
        ViewUtil.dynamicSetTabLayoutMode(tabLayout);
        ViewUtil.reflex(handler, tabLayout);
    }
}
