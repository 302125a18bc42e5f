// Stand-in for BGABaseAdapter: ListView/GridView adapter over a list of models, rows filled by fillData.
package cn.bingoogolapple.baseadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BGAAdapterViewAdapter<M> extends BaseAdapter {
    protected Context mContext;
    protected List<M> mData = new ArrayList<>();
    private final int mItemLayoutId;

    public BGAAdapterViewAdapter(Context context, int itemLayoutId) {
        mContext = context;
        mItemLayoutId = itemLayoutId;
    }

    protected abstract void fillData(BGAViewHolderHelper helper, int position, M model);

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public M getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(mItemLayoutId, parent, false);
            // Built without a holder, so child taps set through setItemChildClickListener go
            // nowhere in these rows; the library adapter delivers them to its item-child listener
            // with the row position.
            convertView.setTag(new BGAViewHolderHelper(parent, convertView, null));
        }
        fillData((BGAViewHolderHelper) convertView.getTag(), position, getItem(position));
        return convertView;
    }

    public List<M> getData() {
        return mData;
    }

    public void setData(List<M> data) {
        mData = data != null ? data : new ArrayList<M>();
        notifyDataSetChanged();
    }

    public void addMoreData(List<M> data) {
        if (data != null) {
            mData.addAll(data);
            notifyDataSetChanged();
        }
    }
}
