// Stand-in for BGABaseAdapter: the RecyclerView holder that carries a BGAViewHolderHelper and reports row taps.
package cn.bingoogolapple.baseadapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BGARecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    final BGARecyclerViewAdapter<?> mAdapter;
    private final RecyclerView mRecyclerView;
    private final BGAViewHolderHelper mViewHolderHelper;

    BGARecyclerViewHolder(BGARecyclerViewAdapter<?> adapter, RecyclerView recyclerView, View itemView) {
        super(itemView);
        mAdapter = adapter;
        mRecyclerView = recyclerView;
        mViewHolderHelper = new BGAViewHolderHelper(recyclerView, itemView, this);
        itemView.setOnClickListener(this);
    }

    BGAViewHolderHelper getViewHolderHelper() {
        return mViewHolderHelper;
    }

    /** Position among the data items: the wrapper's header rows are not counted. */
    int getDataPosition() {
        int position = getAdapterPosition();
        return position == RecyclerView.NO_POSITION ? position : position - mAdapter.getHeadersCount();
    }

    @Override
    public void onClick(View v) {
        int position = getDataPosition();
        if (mAdapter.mOnRVItemClickListener != null && position >= 0) {
            mAdapter.mOnRVItemClickListener.onRVItemClick(mRecyclerView, v, position);
        }
    }
}
