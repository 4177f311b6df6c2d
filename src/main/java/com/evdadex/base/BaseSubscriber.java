/*
 * Wraps an RxJava Subscriber for BaseResponse results and sorts each result into three abstract
 * callbacks by its response code. It can also show a loading dialog while the request runs.
 */
package com.evdadex.base;

import android.app.Activity;
import android.util.Log;

import com.evdadex.utils.ActivityManager;
import com.evdadex.utils.LoadingDialog;
import com.evdadex.utils.StringUtils;

import rx.Subscriber;

public abstract class BaseSubscriber<T, V extends BaseResponse<T>> extends Subscriber<V>{
    private boolean isShowLoad = false;
    LoadingDialog dialog = null;
    private Activity activity;
    /**
     * The dialog is built on ActivityManager's current activity at construction, even when
     * isShowLoad is false.
     */
    protected BaseSubscriber(boolean isShowLoad) {
        this.isShowLoad = isShowLoad;
        activity = ActivityManager.getInstance().currentActivity();
        dialog = new LoadingDialog(activity);
    }
    @Override
    public void onStart() {
        super.onStart();
        if (isShowLoad) {
            dialog.show();
        }
    }

    @Override
    public void onCompleted() {
        dialog.dismiss();
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        Log.e("失败了。。。。",String.valueOf(e.getLocalizedMessage()));
        // A stream error counts as a failure: errcode becomes -1 and onFail runs before the dialog
        // closes.
        errcode = -1;
        onFail();
        dialog.dismiss();
    }

    @Override
    public void onNext(V response) {
        // Code 0 means success: the data goes to onResponse and errcode becomes 0. Any other code
        // sets -1 and calls onFail, and a non-empty msg reaches onMsg in both cases.
        if (response.getCode() == 0) {
            onResponse(response.getData());
            errcode=0;
        } else {
            errcode=-1;
            onFail();
        }
        if (!StringUtils.isEmpty(response.getMsg())) {
            onMsg(response.getMsg());
        }
    }

    protected abstract void onFail();

    protected abstract void onResponse(T data);

    protected abstract void onMsg(String msg);

    protected  int errcode;
}
