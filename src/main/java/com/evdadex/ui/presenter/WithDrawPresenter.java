/*
 * Serves the withdrawal screen with four independent requests: account data from the task-list
 * request, a page of past withdrawals, a withdrawal of a chosen amount, and the selectable
 * amounts. Each result goes to its own view callback. Only the record page reports failure to the
 * view, and only the withdrawal toasts server messages.
 */
package com.evdadex.ui.presenter;

import android.app.Activity;
import android.util.Log;

import com.evdadex.base.App;
import com.evdadex.base.BasePresenter;
import com.evdadex.base.BaseSubscriber;
import com.evdadex.net.HttpMethods;
import com.evdadex.ui.listeners.WithdrawContract;
import com.evdadex.ui.models.ObjectRes;
import com.evdadex.ui.models.UserInfoModel;
import com.evdadex.ui.models.WithdrawMoneyModel;
import com.evdadex.ui.models.WithdrawRecordModel;
import com.evdadex.utils.ToastUtils;

public class WithDrawPresenter extends BasePresenter<WithdrawContract.View> implements WithdrawContract.Presenter {

    public WithDrawPresenter(Activity activity, WithdrawContract.View mView) {
        super(activity, mView);
    }

    @Override
    public void getData() {
        // Uses the same taskList request as MainPresenter.getUserInfo, but passes the model
        // straight to the view without storing mission ids.
        HttpMethods.getInstance(App.getToken()).taskList(new BaseSubscriber<UserInfoModel, UserInfoModel>(true) {
            @Override
            protected void onResponse(UserInfoModel data) {
                mView.showView(data);
            }

            @Override
            protected void onFail() {

            }

            @Override
            protected void onMsg(String msg) {
                // Server messages are only logged here.
                Log.e("这里返回的数据" , msg);
            }
        });
    }

    @Override
    public void getRecord(int page) {
        HttpMethods.getInstance(App.getToken()).withDrawRecord(page, new BaseSubscriber<WithdrawRecordModel, WithdrawRecordModel>(false) {
            @Override
            protected void onResponse(WithdrawRecordModel data) {
                mView.showList(data);
            }

            @Override
            protected void onFail() {
                mView.onFail();
            }

            @Override
            protected void onMsg(String msg) {

            }
        });
    }

    @Override
    public void withDraw(int money) {
        // The amount goes out as given, with no local check against canCashMoney.
        HttpMethods.getInstance(App.getToken()).withDraw(money, new BaseSubscriber<Object, ObjectRes>(true) {
            @Override
            protected void onResponse(Object data) {
                mView.result();
            }

            @Override
            protected void onFail() {

            }

            @Override
            protected void onMsg(String msg) {
                // A nonzero errcode is toasted; on success the view hears through result in
                // onResponse.
                if (errcode != 0) {
                    ToastUtils.showToast(mActivity, msg);
                }
            }
        });
    }

    @Override
    public void moneys() {
        // Failures and messages are ignored, so the view is called only with a successful
        // response.
        HttpMethods.getInstance(App.getToken()).moneys(new BaseSubscriber<WithdrawMoneyModel, WithdrawMoneyModel>(true) {
            @Override
            protected void onResponse(WithdrawMoneyModel data) {
                mView.showMoneys(data);
            }

            @Override
            protected void onFail() {

            }

            @Override
            protected void onMsg(String msg) {

            }

        });
    }
}
