/*
 * Claims one task reward for the draw screen. It passes the task id and coin amount straight to
 * the request and tells the view on success; the returned coin data is not passed on.
 */
package com.evdadex.ui.presenter;

import android.app.Activity;

import com.evdadex.base.App;
import com.evdadex.base.BasePresenter;
import com.evdadex.base.BaseSubscriber;
import com.evdadex.net.HttpMethods;
import com.evdadex.ui.listeners.DrawContract;
import com.evdadex.ui.models.GetCoinModel;
import com.evdadex.utils.ToastUtils;

public class DrawPresenter extends BasePresenter<DrawContract.View> implements DrawContract.Presenter {

    public DrawPresenter(Activity activity, DrawContract.View mView) {
        super(activity, mView);
    }

    @Override
    public void rewardTask(int taskID, int coin) {
        HttpMethods.getInstance(App.getToken()).taskReward(taskID, coin, new BaseSubscriber<GetCoinModel, GetCoinModel>(true) {
            @Override
            protected void onResponse(GetCoinModel data) {
                mView.success();
            }

            @Override
            protected void onFail() {

            }

            @Override
            protected void onMsg(String msg) {
                // Any nonzero errcode is toasted, a wider rule than the -1 check in the other
                // reward calls.
                if (errcode != 0) {
                    ToastUtils.showToast(mActivity, msg);
                }
            }
        });
    }
}
