/*
 * Shows a paged list of comments for one goods id in a pull-to-refresh RecyclerView, with a row of
 * filter check boxes above it. initData sets the pieces up in a fixed order: the empty view comes
 * first because the refresh layout takes it as its header, and the adapter is in place before
 * beginRefreshing starts the first request. Refreshing sets pageNum to 1 and loading more
 * increments it. getData sends AppConfig.LIMIT, pageNum and goodsId to GoodsPresenter, and its
 * success handler either replaces the adapter data on page 1 or appends to it.
 */
package bravolio.online.shopUser.ui.activity;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGARefreshViewHolder;

import com.hyphenate.util.DensityUtil;

import hos.ckjr.com.customview.utils.DisplayUtil;
import hos.ckjr.com.customview.view.CheckBoxGroup;
import hos.ckjr.com.customview.view.TitleBar;

import bravolio.online.shopUser.R;
import bravolio.online.shopUser.adapter.Goods_DiscussListAdapter;
import bravolio.online.shopUser.base.BaseActivity;
import bravolio.online.shopUser.beans.DicDataInfo;
import bravolio.online.shopUser.beans.DiscussInfo;
import bravolio.online.shopUser.common.AppConfig;
import bravolio.online.shopUser.presenter.GoodsPresenter;
import bravolio.online.shopUser.utils.ViewUtil;
import bravolio.online.shopUser.views.DividerItemDecoration;
import bravolio.online.shopUser.views.EmptyView;

import java.util.ArrayList;
import java.util.List;

import me.zhengjun.netrequestlibrary.base.BaseResponse;
import me.zhengjun.netrequestlibrary.base.IViewBase;

public class GoodsDiscussListActivity extends BaseActivity<GoodsPresenter> {

    @BindView(R.id.title)
    TitleBar title;
    @BindView(R.id.cbg_type)
    CheckBoxGroup cbg_type;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.bgRefresh)
    BGARefreshLayout bgRefresh;

    /**
     * Starts at 0 and is set to 1 by every refresh, so the first page requested is always page 1.
     */
    private int pageNum;
    public static final String GOODS_ID="goodsId";
    private String goodsId;

    Goods_DiscussListAdapter discussListAdapter;

    List<DicDataInfo> filterDataList;
    EmptyView emptyView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_discuss_list;
    }

    @Override
    public void initView() {
        // The starting intent must carry extras holding GOODS_ID, since getExtras() returns null
        // when no extras were supplied.
        goodsId=getIntent().getExtras().getString(GOODS_ID);
        title.setTitleName("评论");
        filterDataList = new ArrayList<>();
        presenter = new GoodsPresenter(mContext);
    }

    @Override
    public void initData() {
        initEmptyView();
        initRecycleview();
        initRefreshLayout();
        initFilter();



    }

    private void initEmptyView(){
        emptyView=new EmptyView(mContext);
        emptyView.setBackGroundColor(mContext.getResources().getColor(R.color.white));
        emptyView.setEmptyTipsValue("暂无评论");
    }

    private void initRecycleview() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Puts a 10dp divider between rows, converted to pixels for the screen density.
        recyclerview.addItemDecoration(new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL, DensityUtil.dip2px(mContext, 10), getResources().getColor(R.color.lineColor)));
        recyclerview.setLayoutManager(layoutManager);
        discussListAdapter=new Goods_DiscussListAdapter(recyclerview);
        // The RecyclerView is given the wrapper from getHeaderAndFooterAdapter, while data changes
        // still go through discussListAdapter.
        recyclerview.setAdapter(discussListAdapter.getHeaderAndFooterAdapter());
    }

    private void initRefreshLayout() {
        bgRefresh.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                // A refresh always restarts from page 1, which also tells onSuccess to replace the
                // list rather than append to it.
                pageNum = 1;
                getData();
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                // The page is advanced before the request, and lowered again if it fails.
                // endLoadingMore in onSuccess or onFail ends the loading state.
                pageNum++;
                getData();
                return true;
            }
        });

        BGARefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        bgRefresh.setRefreshViewHolder(refreshViewHolder);
        // The empty view becomes a non-scrolling custom header of the refresh layout; onSuccess
        // then only toggles its visibility.
        bgRefresh.setCustomHeaderView(emptyView, false);
        // This fires the delegate's refresh callback, so the first page request goes out here,
        // after the adapter and empty view exist.
        bgRefresh.beginRefreshing();
    }


    private void initFilter() {

        // Each option holds a display name and a code. The check box keeps the whole DicDataInfo
        // as its tag so the code can be read back from the selection.
        filterDataList.add(new DicDataInfo("全部(711)", "0"));
        filterDataList.add(new DicDataInfo("最新", "1"));
        List<CheckBox> cpStypeCheckBoxs = new ArrayList<>();
        for (int i = 0; i < filterDataList.size(); i++) {
            CheckBox ckb = getCheckBox(filterDataList.get(i).getDicName());
            ckb.setTag(filterDataList.get(i));
            // The first option starts checked, so the group has a selection from the start.
            if (i == 0) {
                ckb.setChecked(true);
            }
            cpStypeCheckBoxs.add(ckb);
        }
        cbg_type.setCheckBoxs(cpStypeCheckBoxs);
        cbg_type.registerChangeListener(new CheckBoxGroup.OnCheckedHasChangeListener() {
            @Override
            public void onChangeClick(int position) {

            }
        });
    }

    private String getSelectFilterParam() {
        List<CheckBox> ckbBoxs = cbg_type.getChecked();
        // Returns the code of the first checked box, or null when nothing is checked.
        return ckbBoxs.size() > 0 ? ((DicDataInfo) ckbBoxs.get(0).getTag()).getDicCode() : null;
    }

    private CheckBox getCheckBox(String tag) {
        // Padding and the left margin are given in dp and converted to pixels, so the labels keep
        // their size across screen densities.
        int sidePadding = DisplayUtil.dip2px(this, 11f);
        int gap = DisplayUtil.dip2px(this, 8f);
        CheckBox ckb = new CheckBox(this);
        ckb.setBackgroundResource(R.drawable.bg_checkbox_grey_label_selector);
        ckb.setButtonDrawable(R.drawable.bg_grey_border);
        ColorStateList csl = getResources().getColorStateList(R.color.text_color_white_black_selector);
        if (csl != null) {
            ckb.setTextColor(csl);
        }
        ckb.setPadding(sidePadding, gap, sidePadding, gap);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = gap;
        ckb.setLayoutParams(params);
        ckb.setTextSize(12);
        ckb.setText(tag);
        return ckb;
    }

    private void getData(){
        presenter.getDiscussList(new IViewBase<BaseResponse<List<DiscussInfo>>>() {
            @Override
            public void showLoading() {

            }

            @Override
            public void hideLoading() {

            }

            @Override
            public void onFail(String code, String msg) {
                // pageNum takes the value ViewUtil.endFailedPage returns for the failed request,
                // then the error message is toasted.
                pageNum = ViewUtil.endFailedPage(bgRefresh, pageNum);
                showToast(msg);
            }

            @Override
            public void onSuccess(BaseResponse<List<DiscussInfo>> response) {
                // Page 1 replaces the list and sets the empty view: zero comments shows it, three
                // comments hide it. Later pages append data and leave the empty view as it is.
                if (pageNum==1) {
                    if (response.getData().size()<=0){
                        emptyView.setVisibility(View.VISIBLE);
                    }else {
                        emptyView.setVisibility(View.GONE);
                    }
                    discussListAdapter.setData(response.getData());
                    bgRefresh.endRefreshing();
                }else{
                    discussListAdapter.addMoreData(response.getData());
                    bgRefresh.endLoadingMore();
                }
            }
        },AppConfig.LIMIT,pageNum,goodsId);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding happens after super.onCreate and fills the @BindView fields declared above.
        ButterKnife.bind(this);
    }


}
