/*
 * Connects a paged record list to its presenter: getRecord asks for one page, and the view gets it
 * through showList or hears of failure through onFail.
 */
package com.evdadex.ui.listeners;

import com.evdadex.base.IPresenter;
import com.evdadex.base.IView;
import com.evdadex.ui.models.GetRecordModel;

public interface RecordContract {

    interface Presenter extends IPresenter {
        void getRecord(int page);
    }

    interface View extends IView {
        void showList(GetRecordModel records);
        void onFail();
    }
}
