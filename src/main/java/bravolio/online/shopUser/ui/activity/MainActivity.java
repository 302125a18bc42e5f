/*
 * Home screen that holds five tab fragments in a NoTouchViewPager tied to a bottom navigation bar.
 * Selecting the cart or "my" tab while logged out puts the selection back on the previous tab. On
 * start it asks UserPresenter for the latest version and shows an update popup if the server's
 * version is higher. Sticky EventBus events jump to the goods or agents tab and set isClickMore;
 * the tab listener and the back key read that flag, and back first returns to home before asking
 * to quit. onNewIntent picks a tab from a "position" extra.
 */
package bravolio.online.shopUser.ui.activity;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import butterknife.BindView;

import com.google.gson.JsonObject;

import hos.ckjr.com.customview.utils.ActivityWays;
import hos.ckjr.com.customview.utils.CommonUtil;
import hos.ckjr.com.customview.view.NoTouchViewPager;
import hos.ckjr.com.customview.view.pagebottomtab.NavigationController;
import hos.ckjr.com.customview.view.pagebottomtab.PageNavigationView;
import hos.ckjr.com.customview.view.pagebottomtab.item.BaseTabItem;
import hos.ckjr.com.customview.view.pagebottomtab.item.NormalItemView;
import hos.ckjr.com.customview.view.pagebottomtab.listener.OnTabItemSelectedListener;

import bravolio.online.shopUser.R;
import bravolio.online.shopUser.adapter.MyViewPagerAdapter;
import bravolio.online.shopUser.base.BaseActivity;
import bravolio.online.shopUser.beans.EventBean;
import bravolio.online.shopUser.common.EventMsgManger;
import bravolio.online.shopUser.presenter.UserPresenter;
import bravolio.online.shopUser.ui.fragment.HomePage_AgentsFrg;
import bravolio.online.shopUser.ui.fragment.HomePage_FirstFrg;
import bravolio.online.shopUser.ui.fragment.HomePage_GoodsFrg;
import bravolio.online.shopUser.ui.fragment.HomePage_MyFrg;
import bravolio.online.shopUser.ui.fragment.HomePage_ShopCartFrg;
import bravolio.online.shopUser.utils.AppCofigUtils;
import bravolio.online.shopUser.utils.DialogUtil;
import bravolio.online.shopUser.utils.NativeViewUtils;

import java.util.ArrayList;
import java.util.List;

import me.zhengjun.netrequestlibrary.base.IViewBase;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity<UserPresenter> {

    @BindView(R.id.viewPager)
    NoTouchViewPager viewPager;
    @BindView(R.id.tab)
    PageNavigationView tab;
    /**
     * The fragments are kept in fields so the tab listener can call goodsFrg.resetCurrentIndex and
     * shopCartFrg.startRefresh.
     */
    HomePage_FirstFrg firstFrg;
    HomePage_AgentsFrg agentsFrg;
    HomePage_MyFrg myFrg;
    HomePage_GoodsFrg goodsFrg;
    HomePage_ShopCartFrg shopCartFrg;
    /**
     * isClickMore is set by the "more" events and cleared when back returns to home.
     */
    private boolean isClickMore;

    /**
     * The list order must match the tab order: home 0, agents 1, goods 2, cart 3, my 4.
     */
    List<Fragment> fragmentList;
    NavigationController navigationController;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        // The fragments are created first because initBottomTab passes fragmentList to the pager
        // adapter.
        initFragment();
        initBottomTab();
    }

    private void initFragment() {
        fragmentList = new ArrayList<>();
        firstFrg = new HomePage_FirstFrg();
        agentsFrg = new HomePage_AgentsFrg();
        myFrg = new HomePage_MyFrg();
        goodsFrg = new HomePage_GoodsFrg();
        shopCartFrg = new HomePage_ShopCartFrg();
        fragmentList.add(firstFrg);
        fragmentList.add(agentsFrg);
        fragmentList.add(goodsFrg);
        fragmentList.add(shopCartFrg);
        fragmentList.add(myFrg);


    }

    @Override
    public void initData() {
        // This screen is pushed to ActivityWays, which LoginActivity calls finishAll on after
        // starting it.
        ActivityWays.pushActivity(MainActivity.this);
        presenter = new UserPresenter(mContext);
        getNewVersion();
    }

    /**
     * 是否有新版本
     */
    private void getNewVersion() {
        presenter.getNewVersion(new IViewBase<JsonObject>() {
            @Override
            public void showLoading() {

            }

            @Override
            public void hideLoading() {

            }

            @Override
            public void onFail(String code, String msg) {

            }

            @Override
            public void onSuccess(JsonObject response) {
                try {
                    // The Gson object is re-parsed as org.json through its string form, and
                    // data.verInfo is read; if any level is missing, the check is skipped.
                    JSONObject jsonObject = new JSONObject(response.toString());
                    JSONObject data = null;
                    JSONObject verInfo = null;
                    if (jsonObject != null) {
                        data = jsonObject.optJSONObject("data");
                    }
                    if (data != null) {
                        verInfo = data.optJSONObject("verInfo");
                    }
                    if (verInfo != null) {
                        // A missing newVersion gives an empty string, and any non-numeric part,
                        // such as "1.2-beta", makes parseInt throw; the exception is caught, so no
                        // popup is shown.
                        String newVersion = verInfo.optString("newVersion");
                        String curVersion = CommonUtil.getVersionName(mContext);
                        // Versions are compared part by part as numbers, a missing part counting
                        // as 0: "1.2.10" is newer than "1.2.9", and "1.0.1" newer than "1.0".
                        String[] newVS = newVersion.split("\\.");
                        String[] curVS = curVersion.split("\\.");

                        int compare = 0;
                        // The loop stops at the first part that differs.
                        for (int i = 0; compare == 0 && i < Math.max(newVS.length, curVS.length); i++) {
                            compare = Integer.compare(i < newVS.length ? Integer.parseInt(newVS[i]) : 0, i < curVS.length ? Integer.parseInt(curVS[i]) : 0);
                        }
                        if (compare > 0) {
                            NativeViewUtils.showUpdatePop(MainActivity.this, verInfo.optString("newVersion"), false, verInfo.optString("downUrl"), verInfo.optString("content"));
                        }
                    }
                } catch (JSONException | NumberFormatException e) {
                    // Parse errors are only logged, and the app continues without a popup.
                    e.printStackTrace();
                }
            }
        });
    }

    private void initBottomTab() {
        // The tabs are added in the same order as fragmentList.
        navigationController = tab.custom()
                .addItem(newItem(R.mipmap.ico_fristpage_normal, R.mipmap.ico_firstpage_select, "首页"))
                .addItem(newItem(R.mipmap.ico_agent_normal, R.mipmap.ico_agent_select, "买手"))
                .addItem(newItem(R.mipmap.ico_goods_normal, R.mipmap.ico_goods_select, "商品"))
                .addItem(newItem(R.mipmap.ico_shopcart_normal, R.mipmap.ico_shopcart_select, "购物车"))
                .addItem(newItem(R.mipmap.ico_my_normal, R.mipmap.ico_my_select, "我的"))
                .build();
        viewPager.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager(), fragmentList));
        // This links the tab bar and the pager, so selecting either one moves the other.
        navigationController.setupWithViewPager(viewPager);
        navigationController.addTabItemSelectedListener(new OnTabItemSelectedListener() {
            @Override
            public void onSelected(int index, int old) {
                switch (index) {
                    // The goods tab resets its inner page only when it was reached through a
                    // "more" event.
                    case 2:
                        if (isClickMore) {
                            goodsFrg.resetCurrentIndex();
                        }
                        break;
                    case 3:
                        // The cart tab refreshes when the user is logged in; otherwise the
                        // selection returns to the previous tab.
                        if (AppCofigUtils.isLogin(mContext)) {
                            if (shopCartFrg != null) {
                                shopCartFrg.startRefresh();
                            }
                        } else {
                            navigationController.setSelect(old);
                        }
                        break;
                    case 4:
                        // The "my" tab has the same login gate as the cart, without a refresh.
                        if (!AppCofigUtils.isLogin(mContext)) {
                            navigationController.setSelect(old);
                        }
                        break;
                }
            }

            @Override
            public void onRepeat(int index) {

            }
        });
    }

    /**
     * Builds a tab item with gray text that turns blue when selected.
     */
    private BaseTabItem newItem(int drawable, int checkedDrawable, String text) {
        NormalItemView normalItemView = new NormalItemView(this);
        normalItemView.initialize(drawable, checkedDrawable, text);
        normalItemView.setTextDefaultColor(Color.GRAY);
        normalItemView.setTextCheckedColor(getResources().getColor(R.color.btnNormalBlueColor));
        return normalItemView;
    }

    @Override
    public void onGetEventBusData(EventBean eventBean) {
        ContentValues eventBeanValues = eventBean.getValues();
        if (eventBeanValues != null) {
            // Event type 1 jumps to goods (index 2) and type 2 to agents (index 1). Both set
            // isClickMore first, so that the goods tab goes back to its hot page and back returns
            // to home.
            int type = eventBeanValues.getAsInteger("type");
            switch (type) {
                case EventMsgManger.TYPE_GODDS_MORE:
                    isClickMore = true;
                    viewPager.setCurrentItem(2);
                    break;
                case EventMsgManger.TYPE_AGENT_MORE:
                    isClickMore = true;
                    viewPager.setCurrentItem(1);
                    break;
            }
            // The sticky event is removed once handled, so EventBus does not deliver it again to
            // later subscribers.
            EventBus.getDefault().removeStickyEvent(eventBean);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // A missing "position" key reads as 0, so the home tab is shown; with no extras at
            // all, home is shown as well.
            int position = bundle.getInt("position");
            viewPager.setCurrentItem(position);
        } else {
            viewPager.setCurrentItem(0);
        }
    }

    @Override
    public boolean onKeyBack(int keyCode, KeyEvent event) {
        exit();
        return true;
    }

    private void exit() {
        // After a "more" jump to agents or goods, back returns to home and clears the flag;
        // otherwise a confirm dialog is shown, and choosing confirm finishes the activity.
        if (isClickMore && (viewPager.getCurrentItem() == 1 || viewPager.getCurrentItem() == 2)) {
            viewPager.setCurrentItem(0);
            isClickMore = false;
        } else {
            DialogUtil.dialogCustomerTip(mContext, "提示", "是否确认退出？", "确认", "取消",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }, null);

        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }
}
