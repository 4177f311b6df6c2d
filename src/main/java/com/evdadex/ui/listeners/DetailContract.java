/*
 * Declares the detail screen's request for one item by id, and the view callbacks that show its
 * string content, a share result or a coin reward.
 */
package com.evdadex.ui.listeners;

import com.evdadex.base.IPresenter;
import com.evdadex.base.IView;
import com.evdadex.ui.models.GetCoinModel;

public interface DetailContract {

    interface Presenter extends IPresenter {
        void getDetails(String id);
    }

    interface View extends IView {
        void showView(String data);
        void shareResult();
        void success(GetCoinModel data);
    }
}
