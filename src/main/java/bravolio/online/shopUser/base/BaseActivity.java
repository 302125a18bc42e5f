package bravolio.online.shopUser.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import hos.ckjr.com.customview.dialog.LoadingDialog;
import hos.ckjr.com.customview.utils.ToastFactory;

import bravolio.online.shopUser.R;
import bravolio.online.shopUser.beans.EventBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base screen: sets the layout, binds the views, then calls initView and initData. Sticky
 * EventBeans aimed at this screen's class arrive in onGetEventBusData.
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity {
    protected P presenter;
    protected Context mContext;
    protected Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            dealHandlerMsg(msg);
        }
    };
    private Unbinder unbinder;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        mContext = this;
        initView();
        initData();
        // After initData, so that a waiting sticky event finds the screen set up. A screen may
        // have registered itself already.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    protected abstract int getLayoutId();

    public abstract void initView();

    public abstract void initData();

    public void dealHandlerMsg(Message msg) {
    }

    public void onGetEventBusData(EventBean eventBean) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(EventBean eventBean) {
        if (getClass().equals(eventBean.getTarget())) {
            onGetEventBusData(eventBean);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return onKeyBack(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Back key; closes the screen unless a subclass decides otherwise.
     */
    public boolean onKeyBack(int keyCode, KeyEvent event) {
        finish();
        return true;
    }

    public void showToast(String msg) {
        ToastFactory.toastShort(mContext, msg);
    }

    public void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(mContext);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * The loading dialog shows no text, so msg is not displayed.
     */
    public void showLoadingDialog(String msg) {
        showLoadingDialog();
    }

    public void hideLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        startActivity(intentOf(this, cls, bundle));
    }

    public void startActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        startActivityForResult(intentOf(this, cls, bundle), requestCode);
    }

    /** An intent for the screen, with the bundle's extras when there is one. */
    static Intent intentOf(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        return intent;
    }

    public String getStringValue(int resId) {
        return getResources().getString(resId);
    }

    public int getColorValue(int resId) {
        return ContextCompat.getColor(this, resId);
    }

    /**
     * Fragment helpers for layouts with R.id.containerLayout. Fragments are hidden and shown, not
     * removed, so that a hidden one can come back.
     */
    public void addFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().add(R.id.containerLayout, fragment).commit();
    }

    public void replaceFragment(Fragment from, Fragment to) {
        if (to.isAdded()) {
            showFragment(from, to);
        } else {
            getSupportFragmentManager().beginTransaction().hide(from).add(R.id.containerLayout, to).commit();
        }
    }

    public void showFragment(Fragment hide, Fragment show) {
        getSupportFragmentManager().beginTransaction().hide(hide).show(show).commit();
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.removeDisposable();
        }
        hideLoadingDialog();
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }
}
