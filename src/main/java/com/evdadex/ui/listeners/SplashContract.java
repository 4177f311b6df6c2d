/*
 * Splits the start-up flow: the presenter logs in, then the view either continues through showView
 * or is handed update details through upload.
 */
package com.evdadex.ui.listeners;

import com.evdadex.base.IPresenter;
import com.evdadex.base.IView;
import com.evdadex.ui.models.UploadModel;

public interface SplashContract {
    interface Presenter extends IPresenter {
        void login();
    }

    interface View extends IView {
        void showView();
        void upload(UploadModel.Upload upload);
    }
}
