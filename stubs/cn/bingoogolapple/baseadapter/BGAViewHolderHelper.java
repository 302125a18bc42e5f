// Stand-in for BGABaseAdapter: finds and caches the views of one row and fills them.
package cn.bingoogolapple.baseadapter;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class BGAViewHolderHelper implements View.OnClickListener {
    private final SparseArray<View> mViews = new SparseArray<>();
    private final ViewGroup mAdapterView;
    private final View mConvertView;
    private final BGARecyclerViewHolder mRecyclerViewHolder;

    BGAViewHolderHelper(ViewGroup adapterView, View convertView, BGARecyclerViewHolder recyclerViewHolder) {
        mAdapterView = adapterView;
        mConvertView = convertView;
        mRecyclerViewHolder = recyclerViewHolder;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public ImageView getImageView(int viewId) {
        return getView(viewId);
    }

    public BGAViewHolderHelper setText(int viewId, CharSequence text) {
        TextView textView = getView(viewId);
        textView.setText(text);
        return this;
    }

    public BGAViewHolderHelper setTextColor(int viewId, int color) {
        TextView textView = getView(viewId);
        textView.setTextColor(color);
        return this;
    }

    public BGAViewHolderHelper setImageResource(int viewId, int resId) {
        getImageView(viewId).setImageResource(resId);
        return this;
    }

    /** Taps on this child go to the adapter's BGAOnItemChildClickListener. */
    public void setItemChildClickListener(int viewId) {
        getView(viewId).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only RecyclerView rows have a holder, so taps in ListView or GridView rows stop here;
        // the library helper passes them, with the row position, to the adapter's item-child
        // listener.
        if (mRecyclerViewHolder == null) {
            return;
        }
        BGAOnItemChildClickListener listener = mRecyclerViewHolder.mAdapter.mOnItemChildClickListener;
        int position = mRecyclerViewHolder.getDataPosition();
        if (listener != null && position >= 0) {
            listener.onItemChildClick(mAdapterView, v, position);
        }
    }
}
