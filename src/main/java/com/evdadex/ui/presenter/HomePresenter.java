/*
 * Loads the home feed. getSort fetches the category list, and getData fetches one category's
 * items. Sort failures and all messages are silent, while feed failures reach the view's onFail.
 */
package com.evdadex.ui.presenter;

import android.app.Activity;

import com.evdadex.base.App;
import com.evdadex.base.BasePresenter;
import com.evdadex.base.BaseSubscriber;
import com.evdadex.net.HttpMethods;
import com.evdadex.ui.listeners.HomeContract;
import com.evdadex.ui.models.NewsModel;
import com.evdadex.ui.models.SortModel;

import java.util.List;

public class HomePresenter extends BasePresenter<HomeContract.View> implements HomeContract.Presenter {

    public HomePresenter(Activity activity, HomeContract.View mView) {
        super(activity, mView);
    }

    @Override
    public void getSort() {
        HttpMethods.getInstance(App.getToken()).sorts(new BaseSubscriber<List<SortModel>, SortModel>(false) {
            @Override
            protected void onResponse(List<SortModel> data) {
                mView.showSort(data);
            }

            @Override
            protected void onFail() {
            }

            @Override
            protected void onMsg(String msg) {
            }
        });
    }

    @Override
    public void getData(String sort, long time, long offset) {
        // The same time value fills both time arguments, and the long offset is narrowed to int:
        // for example, 2147483648 becomes -2147483648.
        HttpMethods.getInstance(App.getToken()).homeData(sort, time, time, (int) offset, new BaseSubscriber<NewsModel, NewsModel>(false) {
            @Override
            protected void onResponse(NewsModel data) {
                mView.showDatas(data);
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
