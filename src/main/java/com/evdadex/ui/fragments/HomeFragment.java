/*
 * Shows a horizontal strip of news channels and the news of the chosen channel, driven by
 * HomePresenter through the HomeContract.View callbacks. initData asks for the channels; showSort
 * rebuilds the strip and selects the first channel, and selectSort clears the list and requests a
 * first page. Each request records its kind in type before it calls the presenter. showDatas and
 * onFail read type back to decide where the records go and which indicator to stop. A
 * ChooseSortEvent received on AppBus selects a channel by position.
 */
package com.evdadex.ui.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evdadex.R;
import com.evdadex.base.App;
import com.evdadex.base.AppBus;
import com.evdadex.base.BaseFragment;
import com.evdadex.otto.ChooseSortEvent;
import com.evdadex.otto.LoginWechatEvent;
import com.evdadex.ui.activity.SortActivity;
import com.evdadex.ui.adapter.HomeAdapter;
import com.evdadex.ui.listeners.HomeContract;
import com.evdadex.ui.models.NewsModel;
import com.evdadex.ui.models.SortModel;
import com.evdadex.ui.presenter.HomePresenter;
import com.evdadex.utils.CommonUtils;
import com.evdadex.utils.DialogUtils;
import com.evdadex.utils.IntentUtils;
import com.evdadex.utils.StickHeaderDecoration;
import com.evdadex.utils.StringUtils;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * Home tab: the channel strip and the news list of the selected channel. A first page replaces
 * the list, pull-to-refresh prepends newer news and load-more appends older news.
 */
public class HomeFragment extends BaseFragment<HomePresenter> implements HomeContract.View {
    /**
     * Request kinds stored in type. TYPE_FIRST passes time 0, and the other two pass the newest or
     * oldest behot_time in the list.
     */
    private static final int TYPE_FIRST = 0;
    private static final int TYPE_NEWER = 1;
    private static final int TYPE_OLDER = 2;

    @BindView(R.id.ll_home_top)
    LinearLayout llTop;
    @BindView(R.id.ll_home_sorts)
    LinearLayout llSorts;
    @BindView(R.id.srl_home)
    SmartRefreshLayout srl;
    @BindView(R.id.rv_home)
    RecyclerView rv;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;

    HomeAdapter adapter;
    /**
     * Backing list shared with the adapter; each change here is followed by notifyDataSetChanged,
     * done in getNoData or selectSort.
     */
    List<NewsModel.Records> list = new ArrayList<>();
    List<SortModel> sorts = new ArrayList<>();
    /**
     * Index into sorts of the selected channel; load reads its category.
     */
    int position = 0;
    /**
     * Type of the request in flight, so its reply is placed at the right end of the list.
     */
    int type = TYPE_FIRST;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public HomePresenter getPresenter() {
        return new HomePresenter(mActivity, this);
    }

    @Override
    protected void initView() {
        adapter = new HomeAdapter(mActivity, list);
        rv.setLayoutManager(new LinearLayoutManager(mActivity));
        rv.setAdapter(adapter);
        rv.addItemDecoration(new StickHeaderDecoration(adapter));
        // Both gestures fall back to a first page when the list is empty, because newestTime and
        // oldestTime read list.get(0) and would fail on an empty list.
        srl.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (list.isEmpty()) {
                    loadFirst();
                } else {
                    load(TYPE_NEWER, newestTime());
                }
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (list.isEmpty()) {
                    loadFirst();
                } else {
                    load(TYPE_OLDER, oldestTime());
                }
            }
        });
    }

    @Override
    protected void initData() {
        // getSort leads to showSort, which selects channel 0 and starts the first news load.
        // Without a current user a red-packet dialog is shown, and its WeChat button posts
        // LoginWechatEvent on AppBus.
        mPresenter.getSort();
        if (App.getModel() == null) {
            DialogUtils.homeRedPacket(mActivity, new DialogUtils.DialogBind() {
                @Override
                public void wechat() {
                    AppBus.getInstance().post(new LoginWechatEvent());
                }
            });
        }
    }

    public void changeBar() {
        CommonUtils.initAfterSetContentView(mActivity, llTop, 0);
    }

    @OnClick(R.id.iv_home_sort_more)
    public void onclicks(View view) {
        // Nothing opens until channels have arrived. The channels go to SortActivity as one JSON
        // string under the key data.
        if (sorts.isEmpty()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("data", new Gson().toJson(sorts));
        IntentUtils.startActivity(mActivity, SortActivity.class, bundle);
    }

    /**
     * Delivered through AppBus only while the view exists, since BaseFragment registers in
     * onCreateView and unregisters in onDestroyView.
     */
    @Subscribe
    public void chooseSort(ChooseSortEvent event) {
        if (event != null) {
            selectSort(event.getPosition());
        }
    }

    @Override
    public void showSort(List<SortModel> data) {
        // A null reply counts as no channels: the strip is emptied and the no-data text is shown
        // instead of a load starting.
        sorts.clear();
        if (data != null) {
            sorts.addAll(data);
        }
        llSorts.removeAllViews();
        for (int i = 0; i < sorts.size(); i++) {
            llSorts.addView(getSortView(i, sorts.get(i).getName()));
        }
        if (sorts.isEmpty()) {
            getNoData();
        } else {
            selectSort(0);
        }
    }

    /**
     * Builds one channel tab with 10 dp of side padding converted to px, 16 sp text and the full
     * strip height. The click handler captures index, so tapping the third tab calls
     * selectSort(2).
     */
    private View getSortView(final int index, String name) {
        TextView tv = new TextView(mActivity);
        int padding = CommonUtils.dip2px(mActivity, 10);
        tv.setPadding(padding, 0, padding, 0);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setText(StringUtils.nullStrToEmpty(name));
        tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectSort(index);
            }
        });
        return tv;
    }

    /**
     * Marks the channel at index red and loads its first page.
     */
    public void selectSort(int index) {
        // An out-of-range index, e.g. 5 with four channels, is ignored and the current selection
        // stays.
        if (index < 0 || index >= sorts.size()) {
            return;
        }
        position = index;
        // Every strip child comes from getSortView, so the TextView cast holds; only the selected
        // tab is red.
        for (int i = 0; i < llSorts.getChildCount(); i++) {
            TextView tv = (TextView) llSorts.getChildAt(i);
            tv.setTextColor(mActivity.getResources().getColor(i == index ? R.color.text_red_color_one : R.color.black));
        }
        // The old channel's news is dropped and the list scrolled to the top before the request,
        // so none of it shows while the new page loads.
        list.clear();
        adapter.notifyDataSetChanged();
        rv.scrollToPosition(0);
        loadFirst();
    }

    private void loadFirst() {
        load(TYPE_FIRST, 0);
    }

    private void load(int requestType, long time) {
        // With no channels there is no category to ask for. Both indicators are stopped so that a
        // pull gesture does not spin forever.
        if (sorts.isEmpty()) {
            srl.finishRefresh();
            srl.finishLoadMore();
            return;
        }
        // Recorded before the call so the reply handler knows where to place the records.
        type = requestType;
        mPresenter.getData(sorts.get(position).getCategory(), time, requestType);
    }

    /**
     * Scans every item for the largest behot_time rather than trusting list order, e.g. times 30,
     * 10, 20 give 30. The list must not be empty.
     */
    private long newestTime() {
        long time = list.get(0).getBehot_time();
        for (NewsModel.Records records : list) {
            time = Math.max(time, records.getBehot_time());
        }
        return time;
    }

    /**
     * Smallest behot_time, the starting point for older news, e.g. times 30, 10, 20 give 10. The
     * list must not be empty.
     */
    private long oldestTime() {
        long time = list.get(0).getBehot_time();
        for (NewsModel.Records records : list) {
            time = Math.min(time, records.getBehot_time());
        }
        return time;
    }

    @Override
    public void showDatas(NewsModel datas) {
        // A null reply is handled as an empty page with has_more false.
        List<NewsModel.Records> records = datas == null ? null : datas.getRecords();
        boolean hasMore = datas != null && datas.getHas_more();
        switch (type) {
            // Newer records go to the front, and the load-more state is left as it was.
            case TYPE_NEWER:
                if (records != null) {
                    list.addAll(0, records);
                }
                srl.finishRefresh();
                break;
            case TYPE_OLDER:
                if (records != null) {
                    list.addAll(records);
                }
                // When has_more is false, load-more is closed so further pulls up report no more
                // data.
                if (hasMore) {
                    srl.finishLoadMore();
                } else {
                    srl.finishLoadMoreWithNoMoreData();
                }
                break;
            default:
                // A first page replaces everything; if it already says has_more is false,
                // load-more is closed at once.
                list.clear();
                if (records != null) {
                    list.addAll(records);
                }
                srl.finishRefresh();
                if (!hasMore) {
                    srl.finishLoadMoreWithNoMoreData();
                }
                break;
        }
        getNoData();
    }

    @Override
    public void onFail() {
        // Stops whichever indicator the failed request started and keeps the list as it was.
        if (type == TYPE_OLDER) {
            srl.finishLoadMore();
        } else {
            srl.finishRefresh();
        }
        getNoData();
    }

    /**
     * Called after every reply and failure, and it is also where the adapter learns of list
     * changes.
     */
    public void getNoData() {
        tvNoData.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }
}
