/*
 * Links the draw screen to a presenter that claims a task reward of a given coin amount and
 * reports success.
 */
package com.evdadex.ui.listeners;

import com.evdadex.base.IPresenter;
import com.evdadex.base.IView;

public interface DrawContract {
    interface Presenter extends IPresenter {
        void rewardTask(int taskID, int coin);
    }

    interface View extends IView {
        void success();
    }
}
