/*
 * Lets the main screen ask for a task to be finished and hear back through success or result.
 */
package com.evdadex.ui.listeners;

import com.evdadex.base.IPresenter;
import com.evdadex.base.IView;

public interface MainContract {
    interface Presenter extends IPresenter {
        void taskFinish();
    }

    interface View extends IView {
        void success();
        void result();
    }
}
