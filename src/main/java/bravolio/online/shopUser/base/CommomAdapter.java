/*
 * Generic BaseAdapter that keeps its rows in one ArrayList and leaves only getView to subclasses.
 * Helpers insert at the front, at an index or at the end, and remove by value or by index. add,
 * addPositopn, addEnd, both addData forms and remove(int) call notifyDataSetChanged. clear,
 * remove(T), addInLast, addAllData and removeAllData do not, so callers must refresh the view
 * themselves after using them.
 */
package bravolio.online.shopUser.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class CommomAdapter<T> extends BaseAdapter {
    protected List<T> lists;
    protected Context context;
    protected LayoutInflater inflater;

    /**
     * Returns the live list, so edits made through it skip notifyDataSetChanged.
     */
    public List<T> getLists() {
        return lists;
    }

    public CommomAdapter(Context context) {
        this.context = context;
        lists = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    public void clear() {
        lists.clear();
    }

    public void add(T item) {
        lists.add(0, item);
        notifyDataSetChanged();
    }

    public void addPositopn(T item, int position) {
        lists.add(position, item);
        notifyDataSetChanged();
    }

    public void addEnd(T item) {
        lists.add(item);
        notifyDataSetChanged();
    }

    public void addData(List<T> data) {
        // notifyDataSetChanged runs once per item here, and an empty list adds nothing and
        // triggers no refresh.
        for (T item : data) {
            lists.add(item);
            notifyDataSetChanged(); // 刷新
        }
    }

    public void addData(int index, List<T> data) {
        // Every item goes in at the same index, so the batch lands reversed: inserting [a, b] at
        // index 0 into [x] gives [b, a, x].
        for (T item : data) {
            lists.add(index, item);
        }
        notifyDataSetChanged();
    }

    public void addInLast(T item, int position) {
        // On an empty list the loop body never runs, so nothing is inserted; otherwise the break
        // limits it to a single insert at position.
        for (int i = 0; i < lists.size(); i++) {
            lists.add(position, item);
            // Each add grows the size the loop compares against, so the item goes in once.
            break;
        }
    }

    /**
     * Removes only the first element equal to item by equals.
     */
    public void remove(T item) {
        lists.remove(item);
    }

    public void remove(int position) {
        lists.remove(position);
        notifyDataSetChanged();
    }

    public void addAllData(Collection<? extends T> data) {
        lists.addAll(data);
    }

    public void removeAllData(Collection<? extends T> data) {
        lists.removeAll(data);
    }

    @Override
    public abstract View getView(int position, View convertView, ViewGroup parent);

    @Override
    public int getCount() {
        return lists == null ? 0 : lists.size();
    }

    @Override
    public T getItem(int position) {
        // A negative position gives null, but a position at or past the size throws
        // IndexOutOfBoundsException from the list.
        return lists == null || position < 0 ? null : lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
