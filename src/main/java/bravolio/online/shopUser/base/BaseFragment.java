package bravolio.online.shopUser.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import hos.ckjr.com.customview.dialog.LoadingDialog;
import hos.ckjr.com.customview.utils.ToastFactory;

/**
 * Base fragment: inflates the layout, binds the views and calls initData once the view exists.
 * mContext is the host activity.
 */
public abstract class BaseFragment extends Fragment {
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
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getContentLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    protected abstract int getContentLayoutId();

    public abstract void initData();

    public void dealHandlerMsg(Message msg) {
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
        startActivity(BaseActivity.intentOf(mContext, cls, bundle));
    }

    /**
     * Started from the fragment, so the result comes back to its onActivityResult.
     */
    public void startActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        startActivityForResult(BaseActivity.intentOf(mContext, cls, bundle), requestCode);
    }

    /**
     * Views stay bound until here, not only until onDestroyView: a pager drops the views of pages
     * away from the shown one while their requests still answer into them.
     */
    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        hideLoadingDialog();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroy();
    }
}
