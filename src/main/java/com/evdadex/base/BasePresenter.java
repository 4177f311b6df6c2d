/*
 * Holds the activity and view a presenter works with, both set at construction.
 */
package com.evdadex.base;

import android.app.Activity;

public class BasePresenter<T extends IView> implements IPresenter{
    protected T mView;
    protected Activity mActivity;

    public BasePresenter(Activity mActivity,T mView) {
        this.mActivity = mActivity;
        this.mView = mView;
    }
}
