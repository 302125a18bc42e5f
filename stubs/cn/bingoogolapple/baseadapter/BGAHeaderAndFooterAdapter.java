// Stand-in for BGABaseAdapter: wraps a BGARecyclerViewAdapter with header views above and footer views below its rows.
package cn.bingoogolapple.baseadapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class BGAHeaderAndFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER_BASE = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER_BASE = Integer.MIN_VALUE / 2;
    private final BGARecyclerViewAdapter<?> mInnerAdapter;
    private final List<View> mHeaderViews = new ArrayList<>();
    private final List<View> mFooterViews = new ArrayList<>();

    BGAHeaderAndFooterAdapter(BGARecyclerViewAdapter<?> innerAdapter) {
        mInnerAdapter = innerAdapter;
        mInnerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart + getHeadersCount(), itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart + getHeadersCount(), itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + getHeadersCount(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + getHeadersCount(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                for (int i = 0; i < itemCount; i++) {
                    notifyItemMoved(fromPosition + getHeadersCount() + i, toPosition + getHeadersCount() + i);
                }
            }
        });
    }

    void addHeaderView(View view) {
        mHeaderViews.add(view);
        notifyDataSetChanged();
    }

    void addFooterView(View view) {
        mFooterViews.add(view);
        notifyDataSetChanged();
    }

    int getHeadersCount() {
        return mHeaderViews.size();
    }

    private boolean isHeaderOrFooter(int position) {
        return position < getHeadersCount() || position >= getHeadersCount() + mInnerAdapter.getItemCount();
    }

    @Override
    public int getItemCount() {
        return getHeadersCount() + mInnerAdapter.getItemCount() + mFooterViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        int inner = position - getHeadersCount();
        if (inner < 0) {
            return TYPE_HEADER_BASE + position;
        }
        if (inner >= mInnerAdapter.getItemCount()) {
            return TYPE_FOOTER_BASE + inner - mInnerAdapter.getItemCount();
        }
        return mInnerAdapter.getItemViewType(inner);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType >= TYPE_HEADER_BASE && viewType < TYPE_HEADER_BASE + mHeaderViews.size()) {
            view = mHeaderViews.get(viewType - TYPE_HEADER_BASE);
        } else if (viewType >= TYPE_FOOTER_BASE && viewType < TYPE_FOOTER_BASE + mFooterViews.size()) {
            view = mFooterViews.get(viewType - TYPE_FOOTER_BASE);
        } else {
            return mInnerAdapter.onCreateViewHolder(parent, viewType);
        }
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!isHeaderOrFooter(position)) {
            mInnerAdapter.onBindViewHolder((BGARecyclerViewHolder) holder, position - getHeadersCount());
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // Unlike the library wrapper, this does not pass the attach on to the inner adapter's
        // onViewAttachedToWindow; it only gives header and footer rows the full width of a
        // staggered grid.
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        if (lp instanceof StaggeredGridLayoutManager.LayoutParams && isHeaderOrFooter(holder.getLayoutPosition())) {
            ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            // Replaces any span lookup already on the GridLayoutManager and gives each data row
            // one span, and the inner adapter is not told of the attach; the library wrapper calls
            // the inner adapter's onAttachedToRecyclerView and defers data rows to the lookup it
            // found.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return isHeaderOrFooter(position) ? gridLayoutManager.getSpanCount() : 1;
                }
            });
        }
    }
}
