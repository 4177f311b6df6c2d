/*
 * Ties the home feed to its presenter: getSort loads the category list for showSort, and getData
 * loads one category's items for showDatas, or calls onFail when that request fails.
 */
package com.evdadex.ui.listeners;

import com.evdadex.base.IPresenter;
import com.evdadex.base.IView;
import com.evdadex.ui.models.NewsModel;
import com.evdadex.ui.models.SortModel;

import java.util.List;

public interface HomeContract {
    interface Presenter extends IPresenter {
        void getSort();
        void getData(String id, long time, long limit);
    }

    interface View extends IView {
        void showSort(List<SortModel> sorts);
        void showDatas(NewsModel datas);
        void onFail();
    }
}
