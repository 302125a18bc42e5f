// Stand-in for the cartlayout library: RecyclerView adapter of a cart list with group, child and normal rows and their check boxes.
package com.ocnyang.cartlayout;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ocnyang.cartlayout.bean.ICartItem;
import com.ocnyang.cartlayout.bean.IChildItem;
import com.ocnyang.cartlayout.bean.IGroupItem;
import com.ocnyang.cartlayout.listener.OnCheckChangeListener;
import com.ocnyang.cartlayout.viewholder.CartViewHolder;

import java.util.Iterator;
import java.util.List;

public abstract class CartAdapter<VH extends CartViewHolder> extends RecyclerView.Adapter<VH> {
    protected Context mContext;
    /** The caller's list itself: rows added here show in it, and the other way round. */
    protected List<ICartItem> mDatas;
    protected OnCheckChangeListener onCheckChangeListener;

    public CartAdapter(Context context, List<ICartItem> datas) {
        mContext = context;
        mDatas = datas;
    }

    protected abstract VH getNormalViewHolder(View itemView);

    protected abstract VH getGroupViewHolder(View itemView);

    protected abstract VH getChildViewHolder(View itemView);

    protected abstract int getChildItemLayout();

    protected abstract int getGroupItemLayout();

    protected abstract int getNormalItemLayout();

    @Override
    public int getItemViewType(int position) {
        return mDatas.get(position).getItemType();
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        switch (viewType) {
            case ICartItem.TYPE_GROUP:
                return getGroupViewHolder(inflater.inflate(getGroupItemLayout(), parent, false));
            case ICartItem.TYPE_CHILD:
                return getChildViewHolder(inflater.inflate(getChildItemLayout(), parent, false));
            default:
                return getNormalViewHolder(inflater.inflate(getNormalItemLayout(), parent, false));
        }
    }

    @CallSuper
    @Override
    public void onBindViewHolder(@NonNull final VH holder, int position) {
        final ICartItem item = mDatas.get(position);
        holder.bindData(item);
        if (holder.mCheckBox != null) {
            holder.mCheckBox.setChecked(item.isChecked());
            holder.mCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean checked = holder.mCheckBox.isChecked();
                    item.setChecked(checked);
                    if (onCheckChangeListener != null) {
                        onCheckChangeListener.onCheckedChanged(mDatas, holder.getAdapterPosition(), checked, item.getItemType());
                        onCheckChangeListener.onCalculateChanged(item);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public void setOnCheckChangeListener(OnCheckChangeListener onCheckChangeListener) {
        this.onCheckChangeListener = onCheckChangeListener;
    }

    public List<ICartItem> getData() {
        return mDatas;
    }

    public void checkedAll(boolean checked) {
        for (ICartItem item : mDatas) {
            item.setChecked(checked);
        }
        changed();
    }

    public void addGroup(IGroupItem<IChildItem> group) {
        mDatas.add(group);
        notifyItemInserted(mDatas.size() - 1);
    }

    /**
     * Appends the child under the last group and brings that group's check in step.
     */
    public void addChild(IChildItem child) {
        mDatas.add(child);
        syncGroupOf(mDatas, mDatas.size() - 1);
        notifyDataSetChanged();
    }

    /**
     * Drops the checked rows (a group is checked only when all its children are).
     */
    public void removeChecked() {
        for (Iterator<ICartItem> it = mDatas.iterator(); it.hasNext(); ) {
            if (it.next().isChecked()) {
                it.remove();
            }
        }
        changed();
    }

    private void changed() {
        notifyDataSetChanged();
        if (onCheckChangeListener != null) {
            onCheckChangeListener.onCalculateChanged(null);
        }
    }

    /**
     * Checks the group above the child at childPosition exactly when all of its children are checked.
     */
    public static void syncGroupOf(List<ICartItem> datas, int childPosition) {
        int group = childPosition;
        while (group >= 0 && datas.get(group).getItemType() == ICartItem.TYPE_CHILD) {
            group--;
        }
        if (group < 0 || datas.get(group).getItemType() != ICartItem.TYPE_GROUP) {
            return;
        }
        boolean all = true;
        for (int i = group + 1; i < datas.size() && datas.get(i).getItemType() == ICartItem.TYPE_CHILD; i++) {
            all &= datas.get(i).isChecked();
        }
        datas.get(group).setChecked(all);
    }
}
