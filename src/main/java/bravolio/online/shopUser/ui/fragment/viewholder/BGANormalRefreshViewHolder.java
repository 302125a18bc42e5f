/*
 * Supplies a pull-to-refresh header for BGARefreshLayout made of a status text and a progress bar,
 * and switches both as the layout reports state changes. The header is inflated lazily, once, in
 * getRefreshHeaderView. Every state method writes to the two views found there, so none of them
 * may run before that first call.
 */
package bravolio.online.shopUser.ui.fragment.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshViewHolder;

import bravolio.online.shopUser.R;

/**
 * The app's pull-to-refresh header: a status text with a spinner while refreshing.
 */
public class BGANormalRefreshViewHolder extends BGARefreshViewHolder {
    private TextView mStatusTv;
    private ProgressBar mProgressBar;

    public BGANormalRefreshViewHolder(Context context, boolean isLoadingMoreEnabled) {
        // isLoadingMoreEnabled goes to the base class. This class builds only the header.
        super(context, isLoadingMoreEnabled);
    }

    @Override
    public View getRefreshHeaderView() {
        if (mRefreshHeaderView == null) {
            mRefreshHeaderView = View.inflate(mContext, R.layout.view_refresh_header, null);
            // A value of -1 means no background was set. When both a color and a drawable are set,
            // the drawable is applied second and wins.
            if (mRefreshViewBackgroundColorRes != -1) {
                mRefreshHeaderView.setBackgroundResource(mRefreshViewBackgroundColorRes);
            }
            if (mRefreshViewBackgroundDrawableRes != -1) {
                mRefreshHeaderView.setBackgroundResource(mRefreshViewBackgroundDrawableRes);
            }
            mStatusTv = mRefreshHeaderView.findViewById(R.id.tv_refresh_header_status);
            mProgressBar = mRefreshHeaderView.findViewById(R.id.pb_refresh_header);
            // Puts the fresh header into its idle text with the spinner hidden.
            changeToIdle();
        }
        return mRefreshHeaderView;
    }

    @Override
    public void handleScale(float scale, int moveYDistance) {
    }

    @Override
    public void changeToIdle() {
        showStatus(R.string.refresh_header_pull_down, false);
    }

    @Override
    public void changeToPullDown() {
        showStatus(R.string.refresh_header_pull_down, false);
    }

    @Override
    public void changeToReleaseRefresh() {
        showStatus(R.string.refresh_header_release, false);
    }

    @Override
    public void changeToRefreshing() {
        showStatus(R.string.refresh_header_refreshing, true);
    }

    @Override
    public void onEndRefreshing() {
        // After a refresh ends, the header shows the same pull-down text as when idle.
        showStatus(R.string.refresh_header_pull_down, false);
    }

    private void showStatus(int textRes, boolean refreshing) {
        mStatusTv.setText(textRes);
        // The spinner is shown only while refreshing and is GONE otherwise, so it takes no space.
        mProgressBar.setVisibility(refreshing ? View.VISIBLE : View.GONE);
    }
}
