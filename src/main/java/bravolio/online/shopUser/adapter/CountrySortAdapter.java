/*
 * Backs a list view of countries with their dialling codes and shows the index letter above the
 * first row of each letter group. getView reuses rows through a ViewHolder kept in the view tag.
 * It asks getPositionForSection whether the current row is the first one with its letter. That
 * search scans from the start of the list, so the headers come out right only when entries with
 * the same letter sit next to each other.
 */
package bravolio.online.shopUser.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import bravolio.online.shopUser.R;
import bravolio.online.shopUser.beans.CountrySortModel;

import java.util.List;

/**
 * 国家和地区列表：名称和区号，每组的第一行上方显示索引字母。
 */
public class CountrySortAdapter extends BaseAdapter {

    private Context mContext;
    private List<CountrySortModel> mList;

    public CountrySortAdapter(Context context, List<CountrySortModel> list) {
        mContext = context;
        mList = list;
    }

    /**
     * Shows the given list; the adapter keeps the reference.
     */
    public void updateListView(List<CountrySortModel> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public CountrySortModel getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable: after updateListView the same id
        // can name a different country.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_country_sort_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.tvLetter = (TextView) convertView.findViewById(R.id.country_catalog);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.country_name);
            viewHolder.tvNumber = (TextView) convertView.findViewById(R.id.country_number);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        CountrySortModel model = mList.get(position);
        // A null sortLetters is shown under "#", the same fallback getPositionForSection uses, so
        // both agree on the row's letter.
        String letter = model.sortLetters == null ? "#" : model.sortLetters;
        // Example: for letters A, A, B, the B row at position 2 finds its first match at 2 and
        // shows "B". The second A row finds 0, not 1, and hides its header.
        if (position == getPositionForSection(letter.charAt(0))) {
            viewHolder.tvLetter.setVisibility(View.VISIBLE);
            viewHolder.tvLetter.setText(letter);
        } else {
            // Set on every call because a recycled row may still show the header from its earlier
            // position; GONE also frees the header's space.
            viewHolder.tvLetter.setVisibility(View.GONE);
        }
        viewHolder.tvName.setText(model.countryName);
        viewHolder.tvNumber.setText(model.countryNumber);
        return convertView;
    }

    /**
     * Position of the first entry whose index letter is ch, or -1 when there is none.
     */
    public int getPositionForSection(int ch) {
        // Linear scan on each call, so every getView costs time in proportion to the list size.
        for (int i = 0; i < mList.size(); i++) {
            String letter = mList.get(i).sortLetters == null ? "#" : mList.get(i).sortLetters;
            if (letter.charAt(0) == ch) {
                return i;
            }
        }
        return -1;
    }

    static class ViewHolder {
        TextView tvLetter;
        TextView tvName;
        TextView tvNumber;
    }
}
