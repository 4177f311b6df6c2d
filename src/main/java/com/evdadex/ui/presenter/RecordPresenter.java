/*
 * Fetches one page of records and hands it to the view, or calls the view's onFail when the
 * request fails. Server messages are ignored.
 */
package com.evdadex.ui.presenter;

import android.app.Activity;

import com.evdadex.base.App;
import com.evdadex.base.BasePresenter;
import com.evdadex.base.BaseSubscriber;
import com.evdadex.net.HttpMethods;
import com.evdadex.ui.listeners.RecordContract;
import com.evdadex.ui.models.GetRecordModel;

public class RecordPresenter extends BasePresenter<RecordContract.View> implements RecordContract.Presenter {

    public RecordPresenter(Activity activity, RecordContract.View mView) {
        super(activity, mView);
    }

    @Override
    public void getRecord(int page) {
        HttpMethods.getInstance(App.getToken()).getRecord(page, new BaseSubscriber<GetRecordModel, GetRecordModel>(false) {
            @Override
            protected void onResponse(GetRecordModel data) {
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
}
