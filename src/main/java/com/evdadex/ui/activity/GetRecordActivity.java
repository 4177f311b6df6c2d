/*
 * Shows the user's earnings record. The remaining coin balance and an approximate money value come
 * from App's cached user model, and a paged list of record entries is loaded through the
 * presenter. Pull to refresh resets to page 1, and load-more advances the page. The presenter
 * answers with showList or onFail, which use the shared page field to decide whether to replace or
 * append and how to end the refresh indicators. getNoData then switches between the list and the
 * empty message and refreshes the adapter.
 */
package com.evdadex.ui.activity;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evdadex.R;
import com.evdadex.base.App;
import com.evdadex.base.BaseActivity;
import com.evdadex.ui.adapter.GetRecordAdapter;
import com.evdadex.ui.listeners.RecordContract;
import com.evdadex.ui.models.GetRecordModel;
import com.evdadex.ui.models.UserInfoModel;
import com.evdadex.ui.presenter.RecordPresenter;
import com.evdadex.utils.IntentUtils;
import com.evdadex.utils.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import java.util.ArrayList;
import java.util.List;

//收益记录
public class GetRecordActivity extends BaseActivity<RecordPresenter> implements RecordContract.View {

    @BindView(R.id.ibtn_bar_left)
    ImageButton ibtnBarLeft;
    @BindView(R.id.tv_top_name)
    TextView tvName;
    @BindView(R.id.rv_records)
    RecyclerView rv;
    @BindView(R.id.tv_my_coin)
    TextView tvMyCoin;
    @BindView(R.id.tv_my_coin_money)
    TextView tvMyMoney;
    @BindView(R.id.srl_records)
    SmartRefreshLayout srl;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    /**
     * The adapter holds this same list, so it is cleared and filled in place rather than replaced.
     */
    List<GetRecordModel.record_> list = new ArrayList<>();
    GetRecordAdapter adapter;
    UserInfoModel model = null;
    /**
     * Page numbers start at 1. Load-more raises the page before the request, and onFail lowers it
     * again if that request fails.
     */
    int page = 1;//页数

    float balance = 0.0f;//余额

    @Override
    public RecordPresenter getPresenter() {
        return new RecordPresenter(this, this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_get_record;
    }

    @Override
    public void initView() {
        model = App.getModel();
        initBarView();
        adapter = new GetRecordAdapter(mActivity, list);
        rv.setLayoutManager(new LinearLayoutManager(mActivity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rv.setAdapter(adapter);
    }

    private void initBarView() {
        ibtnBarLeft.setVisibility(View.VISIBLE);
        ibtnBarLeft.setImageResource(R.drawable.ic_black_back);

        tvName.setVisibility(View.VISIBLE);
        tvName.setText("收益记录");

        srl.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh always restarts from page 1, so showList will clear the old entries
                // before adding the new ones.
                page = 1;
                mPresenter.getRecord(page);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is raised before the request. If the request fails, onFail rolls it
                // back so the next load-more asks for the same page again.
                page++;
                mPresenter.getRecord(page);
            }
        });
    }

    @Override
    public void initData() {
        // The cached balance is shown first, and then the first page is requested.
        showData();
        page = 1;
        mPresenter.getRecord(page);
    }

    public void showData() {
        if (model != null && model.getBase() != null) {
            tvMyCoin.setText(StringUtils.nullStrToEmpty(model.getBase().getCoinRemain()));
            // Coins are divided by 1000, and the text is cut one digit after the point, which
            // truncates rather than rounds. For example, "12345" gives 12.345, then "12.345",
            // which is shown as "12.3".
            balance = Float.valueOf(model.getBase().getCoinRemain()) / 1000;
            String content = balance + "";
            content = content.substring(0, content.indexOf(".") + 2);

            tvMyMoney.setText("约" + content + "元");
        }
    }

    @OnClick({R.id.ibtn_bar_left, R.id.tv_go_withdraw})
    public void onclicks(View view) {
        switch (view.getId()) {
            case R.id.ibtn_bar_left:
                finish();
                break;
            case R.id.tv_go_withdraw:
                IntentUtils.startActivity(mActivity, WithdrawActivity.class);
                finish();
                break;
        }
    }

    @Override
    public void showList(GetRecordModel model) {
        // A page-1 response replaces the list and ends the pull-to-refresh indicator, whether or
        // not the response is null.
        if (page == 1) {
            list.clear();
            srl.finishRefresh();
        }
        if (model != null) {

            if (model.getContent() != null && model.getContent().size() > 0) {
                list.addAll(model.getContent());
            }
            // The footer is marked as having no more data when the current page equals totalPages.
            // For example, page 3 of 3 ends loading, while page 2 of 3 only finishes the current
            // load.
            if (page != model.getTotalPages()) {
                srl.finishLoadMore();
            } else {
                srl.finishLoadMoreWithNoMoreData();
            }
        } else {
            // A null response on a later page also stops further load-more. A null page-1 response
            // leaves this to getNoData.
            if (page != 1) {
                srl.finishLoadMoreWithNoMoreData();
            }
        }
        getNoData();
    }

    @Override
    public void onFail() {
        // A failed first page only ends the refresh. A failed later page steps back one page so
        // paging stays in step with what was actually loaded.
        if (page == 1) {
            srl.finishRefresh();
        } else {
            --page;
            srl.finishLoadMore();
        }
        getNoData();
    }

    /**
     * When the list is empty, the list is hidden, the empty message is shown, and the footer is
     * marked as having no more data so load-more stops. The adapter is notified in both cases.
     */
    public void getNoData() {
        if (list != null && list.size() > 0) {
            rv.setVisibility(View.VISIBLE);
            tvNoData.setVisibility(View.GONE);
        } else {
            rv.setVisibility(View.GONE);
            tvNoData.setVisibility(View.VISIBLE);
            srl.finishLoadMoreWithNoMoreData();
        }
        adapter.notifyDataSetChanged();
    }
}
