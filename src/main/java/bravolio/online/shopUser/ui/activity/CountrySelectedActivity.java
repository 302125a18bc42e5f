/*
 * Lets the user pick a country name and number from a list built from a string resource and
 * returns both to the caller as the activity result. getCountryList splits each resource entry
 * into name and number and gives it a sort key and a sort letter; the whole list is then sorted
 * and passed to the adapter. Typing filters the list through GetCountryNameSort.search, the clear
 * icon brings back the full list, the side bar jumps to a letter's first row, and a tap returns
 * the chosen row. mAllCountryList stays the full list; filtered results go only to the adapter.
 */
package bravolio.online.shopUser.ui.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import hos.ckjr.com.customview.view.ImSoftListenerLinearLayout;

import bravolio.online.shopUser.R;
import bravolio.online.shopUser.adapter.CountrySortAdapter;
import bravolio.online.shopUser.base.BaseActivity;
import bravolio.online.shopUser.beans.CountrySortModel;
import bravolio.online.shopUser.presenter.UserPresenter;
import bravolio.online.shopUser.utils.CharacterParserUtil;
import bravolio.online.shopUser.utils.CountryComparator;
import bravolio.online.shopUser.utils.GetCountryNameSort;
import bravolio.online.shopUser.views.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CountrySelectedActivity extends BaseActivity<UserPresenter> {


    @BindView(R.id.layoutContainer)
    FrameLayout layoutContainer;
    @BindView(R.id.ll_container)
    ImSoftListenerLinearLayout llContainer;
    @BindView(R.id.country_et_search)
    EditText countryEtSearch;
    @BindView(R.id.country_iv_cleartext)
    ImageView countryIvCleartext;
    @BindView(R.id.country_lv_list)
    ListView countryLvList;
    @BindView(R.id.country_sidebar)
    SideBar countrySidebar;
    @BindView(R.id.country_dialog)
    TextView countryDialog;

    private List<CountrySortModel> mAllCountryList;
    private CharacterParserUtil characterParserUtil;
    private CountrySortAdapter adapter;
    private GetCountryNameSort countryChangeUtil;
    private CountryComparator pinyinComparator;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_country_selected;
    }

    @Override
    public void initView() {
        // The side bar shows the letter being touched in this view.
        countrySidebar.setTextView(countryDialog);
        mAllCountryList = new ArrayList<>();
        pinyinComparator = new CountryComparator();
        countryChangeUtil = new GetCountryNameSort();
        characterParserUtil = new CharacterParserUtil();
        // Sorting the still-empty list has no effect; the sort that matters runs in getCountryList
        // after loading.
        Collections.sort(mAllCountryList, pinyinComparator);
        // The adapter gets the same list object that getCountryList fills later and then passes
        // again through updateListView.
        adapter = new CountrySortAdapter(this, mAllCountryList);
        countryLvList.setAdapter(adapter);
        setListener();
        // The entries come from a local resource, so the list is filled before initView returns.
        getCountryList();
    }

    @Override
    public void initData() {

    }

    private void setListener() {
        countryIvCleartext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text also fires afterTextChanged, which hides this icon and shows
                // the full list; the lines below then sort the list and pass it again.
                countryEtSearch.setText("");
                Collections.sort(mAllCountryList, pinyinComparator);
                adapter.updateListView(mAllCountryList);
            }
        });
        countryEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String searchContent = countryEtSearch.getText().toString();
                // INVISIBLE rather than GONE, so the icon keeps its space in the layout.
                if (searchContent.equals("")) {
                    countryIvCleartext.setVisibility(View.INVISIBLE);
                } else {
                    countryIvCleartext.setVisibility(View.VISIBLE);
                }
                if (searchContent.length() > 0) {
                    // The cast requires search to return an ArrayList.
                    ArrayList<CountrySortModel> fileterList = (ArrayList<CountrySortModel>) countryChangeUtil.search(searchContent, mAllCountryList);
                    adapter.updateListView(fileterList);
                } else {
                    adapter.updateListView(mAllCountryList);
                }
                // Scrolls back to the first row after every change, whether filtered or not.
                countryLvList.setSelection(0);
            }
        });
        countrySidebar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                // -1 means no row has that letter, and the list stays where it is.
                if (position != -1) {
                    countryLvList.setSelection(position);
                }
            }
        });
        countryLvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                String countryName;
                String searchContent = countryEtSearch.getText().toString();
                String countryNumber;
                // The row's data is found by running the same search on the current text, so
                // position indexes into the list the adapter shows for that text.
                if (searchContent.length() > 0) {
                    ArrayList<CountrySortModel> fileterList = (ArrayList<CountrySortModel>) countryChangeUtil.search(searchContent, mAllCountryList);
                    countryName = fileterList.get(position).countryName;
                    countryNumber = fileterList.get(position).countryNumber;
                } else {
                    countryName = mAllCountryList.get(position).countryName;
                    countryNumber = mAllCountryList.get(position).countryNumber;
                }
                Intent intent = new Intent();
                // The class set here does not choose the receiver; setResult sends the result to
                // whichever activity started this one for a result.
                intent.setClass(CountrySelectedActivity.this, MainActivity.class);
                intent.putExtra("countryName", countryName);
                intent.putExtra("countryNumber", countryNumber);
                // RESULT_OK carries the "countryName" and "countryNumber" extras.
                setResult(RESULT_OK, intent);
                Log.e("CountrySelectedActivity", "countryName: + " + countryName + "countryNumber: " + countryNumber);
                finish();
            }
        });
    }

    /**
     * 获取国家列表
     */
    private void getCountryList() {
        String[] countryList = getResources().getStringArray(R.array.country_code_list_ch);
        String countryName;
        String countryNumber;
        String sortKey;
        CountrySortModel sortModel;
        for (String entry : countryList) {
            // Each entry has the form name*number; split takes a regex, so the asterisk is
            // escaped. For example, "Abc*12" gives name "Abc" and number "12", while an entry with
            // no asterisk leaves one element, and reading index 1 throws
            // ArrayIndexOutOfBoundsException.
            String[] country = entry.split("\\*");
            countryName = country[0];
            countryNumber = country[1];
            sortKey = characterParserUtil.getSelling(countryName);
            sortModel = new CountrySortModel(countryName, countryNumber, sortKey);
            String sortLetterBySortKey = countryChangeUtil.getSortLetterBySortKey(sortKey);
            // When the sort key yields no sort letter, the raw name is tried instead.
            if (null == sortLetterBySortKey) {
                sortLetterBySortKey = countryChangeUtil.getSortLetterBySortKey(countryName);
            }
            sortModel.sortLetters = sortLetterBySortKey;
            mAllCountryList.add(sortModel);
        }
        // Sorted once after every entry has been added, then passed to the adapter.
        Collections.sort(mAllCountryList, pinyinComparator);
        adapter.updateListView(mAllCountryList);
        Log.e("CountrySelectedActivity", "changdu" + mAllCountryList.size());
    }
}
