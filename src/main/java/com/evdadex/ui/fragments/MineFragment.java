/*
 * Shows the signed-in user's profile page from the shared model held by App: nickname, level, coin
 * balance with an approximate yuan value, avatar, experience progress and whether a WeChat payout
 * account is linked. showData reads the model fresh on each call, so the views reflect it only as
 * of the last call. Taps on the menu rows go through onclicks, which opens the withdraw, record
 * and invite screens or shows dialogs built by DialogUtils. Logging out clears the cache and the
 * model, then announces it with a LogoutEvent on AppBus.
 */
package com.evdadex.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evdadex.R;
import com.evdadex.base.App;
import com.evdadex.base.AppBus;
import com.evdadex.base.BaseFragment;
import com.evdadex.base.BasePresenter;
import com.evdadex.otto.LogoutEvent;
import com.evdadex.ui.activity.GetRecordActivity;
import com.evdadex.ui.activity.InviteActivity;
import com.evdadex.ui.activity.WithdrawActivity;
import com.evdadex.utils.CommonUtils;
import com.evdadex.utils.Contracts;
import com.evdadex.utils.DialogUtils;
import com.evdadex.utils.GlideUtils;
import com.evdadex.utils.IntentUtils;
import com.evdadex.utils.StringUtils;

public class MineFragment extends BaseFragment {
    @BindView(R.id.tv_top_name)
    TextView tvName;
    @BindView(R.id.ll_mine_top)
    LinearLayout llTop;

    @BindView(R.id.tv_my_coin)
    TextView tvMyCoin;
    @BindView(R.id.tv_my_coin_money)
    TextView tvMoney;
    @BindView(R.id.tv_withdraw_now)
    TextView tvWithDrawMoney;

    @BindView(R.id.iv_head)
    ImageView iv;
    @BindView(R.id.tv_mine_name)
    TextView tvMyName;
    @BindView(R.id.tv_mine_level)
    TextView tvMyLevel;
    @BindView(R.id.tv_mine_level_detail)
    TextView tvMyExp;
    @BindView(R.id.tv_mine_level_num)
    TextView tvMyExpRemark;
    @BindView(R.id.progress_mine_level)
    ProgressBar pBar;
    @BindView(R.id.tv_bind_wechat)
    TextView tvBindRemark;
    /**
     * Filled in initView from the bind_wechat string resource.
     */
    String bind = "";
    /**
     * Coin balance in yuan (coins divided by 1000), rewritten by every showData call.
     */
    float balance = 0;
    int draw_money = 0;
    /**
     * Avatar URL from the last showData call, empty when the model has none.
     */
    String head = "";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    /**
     * No presenter: this screen only reads App's model and opens screens or dialogs.
     */
    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        bind = getActivity().getResources().getString(R.string.bind_wechat);
        tvName.setVisibility(View.VISIBLE);
        // tv_top_name is the shared top-bar title id; TaskFragment binds the same id and sets its
        // own text.
        tvName.setText("我的");
    }

    public void changeBar() {
        // Passes the top strip llTop with 0 as the third argument; TaskFragment makes the same
        // call with its own top layout.
        CommonUtils.initAfterSetContentView(mActivity, llTop, 0);
    }

    public void showData() {
        // Without a model nothing is touched, so the views keep what the layout or the previous
        // call put there.
        if (App.getModel() != null) {
            // The base section and the next-level section are checked separately, so either can
            // update without the other.
            if (App.getModel().getBase() != null) {
                tvMyName.setText(StringUtils.nullStrToEmpty(App.getModel().getBase().getNickname()));
                tvMyCoin.setText(StringUtils.nullStrToEmpty(App.getModel().getBase().getCoinRemain()));
                tvMyLevel.setText(StringUtils.nullStrToEmpty(App.getModel().getBase().getLevel()));
                try {
                    //金币换算成元 ,显示保留1位小数
                    balance = ((float) App.getModel().getBase().getCoinRemain()) / 1000;
                    String str = balance + "";
                    String s = str.substring(0, str.indexOf(".") + 2);
                    tvMoney.setText("约" + s + "元");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                head = StringUtils.nullStrToEmpty(App.getModel().getBase().getAvatar());
                GlideUtils.loadUrlCircleImage(mActivity, head, iv);
                // An empty openid counts as not linked; the same test picks the dialog in
                // onclicks.
                if (StringUtils.isEmpty(App.getModel().getBase().getTxOpenid())) {
                    //未绑定
                    String bindRemark = getActivity().getResources().getString(R.string.bind_wechat);
                    tvBindRemark.setText(bindRemark);
                } else {
                    //已绑定
                    tvBindRemark.setText("");
                }
            }
            if (App.getModel().getNextLevel() != null) {
                int myExp = App.getModel().getNextLevel().getExpMy();
                int totalExp = App.getModel().getNextLevel().getExpNeed();
                tvMyExp.setText(myExp + "/" + totalExp);
                // Remaining points are totalExp minus myExp, e.g. 30 of 120 shows "30/120" and 90
                // to go.
                tvMyExpRemark.setText("还差" + (totalExp - myExp) + "点升级");

                //进度值0-100
                float i = 0;
                // The math is integer before the float store, so the percent is truncated:
                // 50*100/120 = 41. Zero experience or a non-positive total leaves 0, which also
                // keeps the division away from zero.
                if (myExp != 0 && totalExp > 0) {
                    i = myExp * 100 / totalExp;
                }
                pBar.setProgress((int) i);
            }
        }
    }

    @OnClick({R.id.tv_mine_get_record, R.id.tv_mine_withdraw, R.id.tv_mine_invite, R.id.tv_withdraw_now, R.id.fl_mine_information, R.id.fl_mine_service, R.id.fl_mine_logout})
    public void onclicks(View view) {
        switch (view.getId()) {
            // Withdraw has two entry points sharing one case.
            case R.id.tv_withdraw_now://提现
            case R.id.tv_mine_withdraw:
                IntentUtils.startActivity(mActivity, WithdrawActivity.class);
                break;
            case R.id.fl_mine_information://微信绑定
                // A null model short-circuits straight to the not-linked dialog without calling
                // getBase.
                if (App.getModel() == null || StringUtils.isEmpty(App.getModel().getBase().getTxOpenid())) {
                    //未绑定微信
                    String login = getActivity().getResources().getString(R.string.dialog_bind_wechat);
                    int length = login.length();
                    String url = Contracts.WECHAT_BIND_URL;
                    int urlLength = url.length();
                    String content = "";
                    // Splits the URL over two lines, with the first part twice the prompt's length
                    // plus 2 characters: a 15-character prompt puts 32 URL characters on the first
                    // line and the rest below; a URL no longer than that stays on one line.
                    if (urlLength > (length * 2 + 2)) {
                        String fronturl = url.substring(0, length * 2 + 2);
                        String backurl = url.substring(length * 2 + 2, url.length());
                        content = login + "\n" + fronturl + "\n" + backurl;
                    } else {
                        content = login + "\n" + url;
                    }
                    // The dialog gets the wrapped text for display and the unsplit url as a
                    // separate argument.
                    DialogUtils.bindWechat(mActivity, content, url);
                } else {
                    //已经绑定微信
                    String remark = "您已绑定【" + StringUtils.nullStrToEmpty(App.getModel().getBase().getNickname()) + "】微信为收款方。";
                    // Same dialog helper as the service and logout cases; only logout passes 0 and
                    // a DialogOut callback.
                    DialogUtils.shareRemark(mActivity, remark, 1, null);
                }
                break;
            case R.id.fl_mine_service:
                // Shows nothing when App has no upload model; a null QQ or WeChat field shows as
                // empty.
                if (App.getUploadModel() != null) {
                    String kefu = "客服QQ:" + StringUtils.nullStrToEmpty(App.getUploadModel().getQq()) + "\n客服微信:" + StringUtils.nullStrToEmpty(App.getUploadModel().getWechat());
                    DialogUtils.shareRemark(mActivity, kefu, 1, null);
                }
                break;
            case R.id.fl_mine_logout:
                // loginOut runs only through the dialog's logout callback, not directly on the
                // tap.
                DialogUtils.shareRemark(mActivity, mActivity.getResources().getString(R.string.login_out), 0, new DialogUtils.DialogOut() {
                    @Override
                    public void logout() {
                        loginOut();
                    }
                });
                break;
            case R.id.tv_mine_get_record:
                IntentUtils.startActivity(mActivity, GetRecordActivity.class);
                break;
            case R.id.tv_mine_invite:
                IntentUtils.startActivity(mActivity, InviteActivity.class);
                break;
        }
    }

    public void loginOut() {
        // The cache and model are cleared before the event is posted, so anything reacting to
        // LogoutEvent already sees a null model.
        CommonUtils.ClearAllCache(mActivity);
        App.setModel(null);
        AppBus.getInstance().post(new LogoutEvent());
    }
}
