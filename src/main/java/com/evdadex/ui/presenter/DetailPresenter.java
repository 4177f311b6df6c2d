/*
 * Serves the detail screen with three independent requests: the item's string content, a read
 * reward and a share-task completion. The task ids come from App.missionId_read and App.missionId,
 * which MainPresenter.getUserInfo fills from the task list. Those two calls therefore depend on
 * that method having run first.
 */
package com.evdadex.ui.presenter;

import android.app.Activity;

import com.evdadex.base.App;
import com.evdadex.base.BasePresenter;
import com.evdadex.base.BaseSubscriber;
import com.evdadex.net.HttpMethods;
import com.evdadex.ui.listeners.DetailContract;
import com.evdadex.ui.models.GetCoinModel;
import com.evdadex.ui.models.NewsDetailModel;
import com.evdadex.ui.models.ObjectRes;
import com.evdadex.utils.ToastUtils;

public class DetailPresenter extends BasePresenter<DetailContract.View> implements DetailContract.Presenter {

    public DetailPresenter(Activity activity, DetailContract.View mView) {
        super(activity, mView);
    }

    @Override
    public void getDetails(String id) {
        // Failures and messages are ignored, so the view is called only on a successful response.
        HttpMethods.getInstance(App.getToken()).details(id, new BaseSubscriber<String, NewsDetailModel>(true) {
            @Override
            protected void onResponse(String data) {
                mView.showView(data);
            }

            @Override
            protected void onFail() {

            }

            @Override
            protected void onMsg(String msg) {

            }
        });
    }

    /**
     * Claims the read task's reward with a coin amount of 0; the view receives the returned coin
     * data.
     */
    public void taskReward() {
        HttpMethods.getInstance(App.getToken()).taskReward(App.missionId_read, 0, new BaseSubscriber<GetCoinModel, GetCoinModel>(false) {
            @Override
            protected void onResponse(GetCoinModel data) {
                mView.success(data);
            }

            @Override
            protected void onFail() {

            }

            @Override
            protected void onMsg(String msg) {
                // Only errcode -1 is toasted; other codes stay silent.
                if (errcode == -1) {
                    ToastUtils.showToast(mActivity, msg);
                }
            }
        });
    }

    /**
     * Marks the share task done; shareResult fires only on a successful response.
     */
    public void taskFinish() {
        HttpMethods.getInstance(App.getToken()).taskFinish(App.missionId, new BaseSubscriber<Object, ObjectRes>(false) {
            @Override
            protected void onResponse(Object data) {
                mView.shareResult();
            }

            @Override
            protected void onFail() {

            }

            @Override
            protected void onMsg(String msg) {
                if (errcode == -1) {
                    ToastUtils.showToast(mActivity, msg);
                }
            }
        });
    }
}
