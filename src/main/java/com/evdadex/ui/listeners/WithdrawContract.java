/*
 * Declares the withdrawal screen's four requests and their view callbacks: account data, a page of
 * past withdrawals, a withdrawal of a chosen amount, and the list of allowed amounts.
 */
package com.evdadex.ui.listeners;

import com.evdadex.base.IPresenter;
import com.evdadex.base.IView;
import com.evdadex.ui.models.UserInfoModel;
import com.evdadex.ui.models.WithdrawMoneyModel;
import com.evdadex.ui.models.WithdrawRecordModel;

public interface WithdrawContract {
    interface Presenter extends IPresenter {
        void getData();

        void getRecord(int page);

        void withDraw(int money);

        void moneys();
    }

    interface View extends IView {
        void showView(UserInfoModel userInfoModel);

        void showList(WithdrawRecordModel model);

        void showMoneys(WithdrawMoneyModel moneys);

        void result();

        /**
         * In WithDrawPresenter, only the paged record request calls this.
         */
        void onFail();
    }
}
