/*
 * Shows the user's coin balance as an approximate cash value, offers the cash amounts a user can
 * withdraw, lists past withdrawals a page at a time, and starts a withdrawal. The presenter does
 * the loading and calls back into the View methods: showMoneys for the amounts, showView for the
 * user, showList or onFail for each record page, and result after a withdrawal. The fields
 * balance, choose_money and isbind are shared between these callbacks, and canWithdraw must run
 * after any of them changes to keep the withdraw button's state current. page holds the record
 * page that was last requested, and every list callback reads it.
 */
package com.evdadex.ui.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evdadex.R;
import com.evdadex.base.App;
import com.evdadex.base.BaseActivity;
import com.evdadex.ui.adapter.WithdrawRecordAdapter;
import com.evdadex.ui.listeners.WithdrawContract;
import com.evdadex.ui.models.UserInfoModel;
import com.evdadex.ui.models.WithdrawMoneyModel;
import com.evdadex.ui.models.WithdrawRecordModel;
import com.evdadex.ui.presenter.WithDrawPresenter;
import com.evdadex.utils.CommonUtils;
import com.evdadex.utils.Contracts;
import com.evdadex.utils.DialogUtils;
import com.evdadex.utils.IntentUtils;
import com.evdadex.utils.StringUtils;
import com.evdadex.utils.ToastUtils;
import com.evdadex.views.FilterDoubleClick;
import com.evdadex.widget.LineFeedView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import java.util.ArrayList;
import java.util.List;

public class WithdrawActivity  extends BaseActivity<WithDrawPresenter>implements WithdrawContract.View {


    @BindView(R.id.ibtn_bar_left)
    ImageButton ibtnBarLeft;
    @BindView(R.id.tv_top_name)
    TextView tvName;
    @BindView(R.id.tv_top_right)
    TextView tvRight;

    @BindView(R.id.rv_record)
    RecyclerView rv;

    @BindView(R.id.lfv_moneys)
    LineFeedView lfv;

    @BindView(R.id.tv_my_coin)
    TextView tvMyCoin;

    @BindView(R.id.tv_my_coin_money)
    TextView tvMyMoney;

    @BindView(R.id.tv_need_coin)
    TextView tvNeed;

    @BindView(R.id.srl_record)
    SmartRefreshLayout srl;

    @BindView(R.id.tv_no_data)
    TextView tvNoData;


    @BindView(R.id.tv_withdraw_bind)
    TextView tvBind;

    @BindView(R.id.tv_withdraw_unbind)
    TextView tvUnbind;

    @BindView(R.id.tv_withdraw_now)
    TextView tvWithDraw;

    /**
     * Shows the records in list; the adapter reads that same list, so notifyDataSetChanged in
     * getNoData is what makes changes visible.
     */
    WithdrawRecordAdapter adapter;
    /**
     * Holds every record page loaded so far; it is cleared only when page 1 arrives.
     */
    List<WithdrawRecordModel.record_>list=new ArrayList<>();
    /**
     * Balance in yuan, got by dividing the coin count by 1000; it stays 0 until showData parses
     * the user.
     */
    float balance=0;
    /**
     * 1-based number of the record page last requested: set to 1 by a refresh and raised by each
     * load-more.
     */
    public int page=1;

    List<View>views=new ArrayList<>();

    /**
     * Withdrawal amount in yuan; it stays 1 until showMoneys replaces it with the server's value.
     */
    int choose_money=1;
    UserInfoModel model=null;


    /**
     * True only when the user has a non-empty TxOpenid; canWithdraw also needs it to enable the
     * button.
     */
    boolean isbind=false;
     @Override
     public WithDrawPresenter getPresenter() {
         return new WithDrawPresenter(this,this);
     }

    @Override
    public void initView() {
         // Uses the user model cached in App if there is one, so initData can skip the network
         // call.
         model= App.getModel();
        initBarView();
        adapter=new WithdrawRecordAdapter(mActivity,list);
        rv.setLayoutManager(new GridLayoutManager(mActivity,1));
        rv.setAdapter(adapter);

    }

    private void initBarView() {
        ibtnBarLeft.setVisibility(View.VISIBLE);
        ibtnBarLeft.setImageResource(R.drawable.ic_black_back);
        tvName.setVisibility(View.VISIBLE);
        tvName.setText("提现");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("提现说明");
        // Load-more asks for the next page; pull-to-refresh resets to page 1 and reloads the user
        // as well as the records.
        srl.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

                page++;
                mPresenter.getRecord(page);

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page=1;
                mPresenter.getData();
                mPresenter.getRecord(page);

            }

        });
    }

    @Override
    public void initData() {
         // Asks for the amount list first, then shows the cached user or fetches one, whose result
         // comes back through showView.
         mPresenter.moneys();
         page=1;
         if (model!=null) {
              showData();
         }else {
             mPresenter.getData();
         }

    }

    @Override
    public void showMoneys(WithdrawMoneyModel model) {
        if (model==null)return;
        lfv.removeAllViews();
        views.clear();
        choose_money=model.getCanCashMoney();
        // Coins needed are the yuan amount times 1000, so an amount of 5 shows as the formatted
        // value of 5000.
        tvNeed.setText(CommonUtils.formatAmount(choose_money*1000));
        // Rechecks the button, because choose_money has just changed.
        canWithdraw();
         for (int i=0;i<model.getCashList().size();i++){
             lfv.addView(getViews(model.getCashList().get(i)));
         }
    }

    /**
     * Inflates one amount tile. Its checkbox cannot be clicked and is checked only when the amount
     * equals choose_money.
     */
    public View getViews(int money){
         View view= LayoutInflater.from(mActivity).inflate(R.layout.item_withdraw_money,null);
         CheckBox cb= view.findViewById(R.id.tv_withdraw_money);

        cb.setText(money+"元");
         cb.setClickable(false);
         if (money==choose_money){
               cb.setChecked(true);
         }else {
             cb.setChecked(false);
         }
         views.add(cb);
         return view;
    }

    @OnClick({R.id.ibtn_bar_left,R.id.tv_top_right,R.id.tv_withdraw_unbind,R.id.tv_withdraw_now})
    public void onclicks(View view){
        // Returns at once when filter() reports false, so the action below does not run.
        if (!FilterDoubleClick.filter()){return;}
        switch (view.getId()){
            case R.id.ibtn_bar_left:
                 finish();
                break;
            case R.id.tv_top_right:
                DialogUtils.WithdrawRemark(mActivity);
                break;
            case R.id.tv_withdraw_unbind:
                String unbind=getResources().getString(R.string.dialog_bind_wechat);
                int length=unbind.length();
                String service= Contracts.WECHAT_BIND_URL;
                // Breaks the URL onto a new line at twice the message length plus two. For a
                // 10-character message the break falls after character 22, and a URL of 22
                // characters or fewer stays on one line.
                int start=2*length+2;

                if (service.length()>start) {
                     String s1=service.substring(0, start);
                     String s2=service.substring(start,service.length());
                     service=s1+"\n"+s2;
                     unbind=unbind+"\n"+service;
                }else {
                    unbind=unbind+"\n"+service;
                }
                DialogUtils.bindWechat(mActivity,unbind,Contracts.WECHAT_BIND_URL);

                break;
            case  R.id.tv_withdraw_now:
                if (model!=null){
                    // With no phone number, opens the bind-phone screen with request code 1101,
                    // which onActivityResult handles. With a phone number, it withdraws only if
                    // the balance covers the amount. Nothing happens while model is null.
                    if (StringUtils.isEmpty(model.getBase().getTel())){
                        ToastUtils.showToast(mActivity,"请先绑定手机号");
                        IntentUtils.startActivityForResult(mActivity,BindPhoneActivity.class,null,1101);
                     }else {
                        if (balance>=choose_money){
                             mPresenter.withDraw(choose_money);
                         }else {
                            ToastUtils.showToast(mActivity,"提现金币不足");
                         }
                    }

                }

                break;

        }
    }
    @Override
    public void showView(UserInfoModel model) {
        // Stores the fresh user both here and in App, so a later initData can reuse it.
        this.model=model;
        App.setModel(model);
        showData();
    }

    public  void   showData() {
        if (model!=null&&model.getBase()!=null) {

            tvMyCoin.setText(StringUtils.nullStrToEmpty(model.getBase().getCoinRemain()));
            // Coin count to yuan: "12345" becomes 12.345.
            balance = Float.valueOf((model.getBase().getCoinRemain()));
            balance = balance / 1000;
            String money = balance+"";
            // Keeps one digit after the decimal point by cutting, not rounding, so 12.345 shows as
            // 12.3 and 5.0 as 5.0.
            money = money.substring(0, (money.indexOf(".") + 2));
            tvMyMoney.setText("约" + money + "元");
             tvNeed.setText(CommonUtils.formatAmount(choose_money*1000));
            if (StringUtils.isEmpty(model.getBase().getTxOpenid())) {
                isbind = false;
                tvBind.setVisibility(View.GONE);
                tvUnbind.setVisibility(View.VISIBLE);



            } else {
                isbind = true;
                tvBind.setVisibility(View.VISIBLE);
                tvUnbind.setVisibility(View.GONE);

            }
            canWithdraw();
        }

      // Runs even when model or its base is missing, so the record list still loads.
      mPresenter.getRecord(page);

    }

    /**
     * Enables the button only when the balance reaches the chosen amount and an account is bound.
     * Otherwise it turns gray and cannot be clicked.
     */
    public void canWithdraw(){

        if (balance>=choose_money&&isbind){
            tvWithDraw.setClickable(true);
            tvWithDraw.setBackgroundResource(R.drawable.btn_withdraw);
            tvWithDraw.setTextColor(getResources().getColor(R.color.white));
        }else {
            tvWithDraw.setClickable(false);
            tvWithDraw.setBackgroundResource(R.drawable.btn_withdraw_gray);
            tvWithDraw.setTextColor(getResources().getColor(R.color.black));
        }
    }

    @Override
    public void showList(WithdrawRecordModel model) {
        // On the first page, the old rows are dropped and the refresh spinner is stopped.
        if (page==1){
            list.clear();
            srl.finishRefresh();
        }

        if (model!=null){
            if (model.getContent()!=null&&model.getContent().size()>0){
                list.addAll(model.getContent());
            }
            // Load-more stays open until the current page equals the total. With 3 pages, loading
            // page 3 ends paging. A null reply on a later page also ends it.
            if (page!=model.getTotalPages()){
                srl.finishLoadMore();
            }else {
                srl.finishLoadMoreWithNoMoreData();
            }
        }else {
            if (page!=1){
                srl.finishLoadMoreWithNoMoreData();
            }
        }

        getNoData();
    }

    @Override
    public void onFail() {
        if (page==1){
            srl.finishRefresh();
        }else {
            // Moves page back so the next load-more asks for the same page again.
            page--;
            srl.finishLoadMore();
        }
        getNoData();
    }


    /**
     * Shows the list or the empty text. An empty list also turns off further load-more.
     */
    public void getNoData(){
        if (list!=null&&list.size()>0){
            rv.setVisibility(View.VISIBLE);
            tvNoData.setVisibility(View.GONE);
        }else {
            rv.setVisibility(View.GONE);
            tvNoData.setVisibility(View.VISIBLE);
            srl.finishLoadMoreWithNoMoreData();
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void result() {
        // After a successful withdrawal, shows a dialog and closes this screen when its callback
        // fires.
        DialogUtils.showWithDraw(mActivity, new DialogUtils.DialogResult() {
            @Override
            public void result() {
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode==1101){
            // Reloads the user and the first record page whatever the result code, so a newly
            // bound phone is picked up.
            page=1;
            mPresenter.getData();
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_withdraw;
    }
}
