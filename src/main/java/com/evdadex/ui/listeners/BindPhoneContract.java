/*
 * Pairs the phone-binding screen with its presenter: the presenter sends a number to get a code,
 * then sends that code back to bind the phone.
 */
package com.evdadex.ui.listeners;

import com.evdadex.base.IPresenter;
import com.evdadex.base.IView;

public interface BindPhoneContract {
    interface Presenter extends IPresenter {
        void sendCode(String phone);
        void bindPhone(String code);
    }

    interface View extends IView {
        void showCode();
        void success();
    }
}
