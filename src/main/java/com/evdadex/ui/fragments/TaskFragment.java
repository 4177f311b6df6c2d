/*
 * Shows the task page: the coin balance, its approximate yuan value, and the mission list from
 * App's model in a RecyclerView nested inside a ScrollView. initView builds the adapter around a
 * single list object that showData later empties and refills in place, so the adapter learns of
 * new data only through notifyDataSetChanged. showData always ends by scrolling back to the top,
 * even when there is no model.
 */
package com.evdadex.ui.fragments;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.evdadex.R;
import com.evdadex.base.App;
import com.evdadex.base.BaseFragment;
import com.evdadex.base.BasePresenter;
import com.evdadex.ui.adapter.TaskAdapter;
import com.evdadex.ui.models.UserInfoModel;
import com.evdadex.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class TaskFragment extends BaseFragment {
    @BindView(R.id.ll_task_top)
    LinearLayout llTop;
    @BindView(R.id.tv_top_name)
    TextView tvName;

    @BindView(R.id.tv_task_mine_coin)
    TextView tvCoin;
    @BindView(R.id.tv_task_mine_coin_money)
    TextView tvMoney;

    @BindView(R.id.rv_task)
    RecyclerView rv;
    /**
     * The adapter holds the same list object as the field below; the list is created only once, in
     * initView.
     */
    TaskAdapter adapter;
    List<UserInfoModel.TaskList> list;

    @BindView(R.id.sv_task)
    ScrollView scrollView;
    float balance = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_task;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        tvName.setVisibility(View.VISIBLE);
        tvName.setText("任务");
        list = new ArrayList<>();
        adapter = new TaskAdapter(mActivity, list);
        // Vertical scrolling is turned off so the outer ScrollView moves the whole page, list
        // included.
        rv.setLayoutManager(new LinearLayoutManager(mActivity) {
            @Override
            public boolean canScrollVertically() {
                //禁止recyclerView滚动
                return false;
            }
        });

        rv.setAdapter(adapter);
        SimpleItemAnimator animator = (SimpleItemAnimator) rv.getItemAnimator();
        // Change animations are off, so notifyDataSetChanged redraws rows without cross-fading
        // between old and new contents.
        animator.setSupportsChangeAnimations(false);
    }

    public void changeBar() {
        CommonUtils.initAfterSetContentView(mActivity, llTop, 0);
    }

    public void showData() {
        if (App.getModel() != null) {
            tvCoin.setText(App.getModel().getBase().getCoinRemain() + "");
            //金币换算成元 ,显示保留1位小数
            balance = ((float) App.getModel().getBase().getCoinRemain()) / 1000;
            String str = balance + "";
            String s = str.substring(0, str.indexOf(".") + 2);
            tvMoney.setText("约" + s + "元");
            // Cleared before refilling, so a null or empty mission list shows no rows rather than
            // the old ones.
            list.clear();

            if (App.getModel().getMission() != null) {
                if (App.getModel().getMission().size() > 0) {
                    list.addAll(App.getModel().getMission());

                }
            }
            adapter.notifyDataSetChanged();
        }
        // Posted to the view's queue so the scroll runs after the pending layout pass of the
        // refreshed list.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                //滑动到顶部
                scrollView.fullScroll(ScrollView.FOCUS_UP);
            }
        });
    }
}
