/*
 * Drives phone binding in two steps. sendCode checks the number locally, requests a code and tells
 * the view to show code entry. bindPhone then checks that the code is non-empty, submits it, and
 * calls success once it is accepted. Each request uses the current App token and shows server
 * messages as toasts.
 */
package com.evdadex.ui.presenter;

import android.app.Activity;

import com.evdadex.base.App;
import com.evdadex.base.BasePresenter;
import com.evdadex.base.BaseSubscriber;
import com.evdadex.net.HttpMethods;
import com.evdadex.ui.listeners.BindPhoneContract;
import com.evdadex.ui.models.ObjectRes;
import com.evdadex.utils.StringUtils;
import com.evdadex.utils.ToastUtils;
import com.evdadex.utils.Validator;

public class BindPhonePresenter extends BasePresenter<BindPhoneContract.View> implements BindPhoneContract.Presenter {

    public BindPhonePresenter(Activity activity, BindPhoneContract.View mView) {
        super(activity, mView);
    }

    @Override
    public void sendCode(String phone) {
        // An invalid number stops here with a toast, so no request is sent.
        if (!Validator.isMobile(phone)) {
            ToastUtils.showToast(mActivity, "请填写正确手机号");
            return;
        }
        HttpMethods.getInstance(App.getToken()).sendCode(phone, new BaseSubscriber<Object, ObjectRes>(false) {
            @Override
            protected void onResponse(Object data) {
                mView.showCode();
            }

            @Override
            protected void onFail() {
            }

            @Override
            protected void onMsg(String msg) {
                // When errcode is 0 the fixed sent-code toast replaces the server text; any other
                // value shows the server's message.
                if (errcode == 0) {
                    ToastUtils.showToast(mActivity, "短信发送成功请注意查收");
                } else {
                    ToastUtils.showToast(mActivity, msg);
                }
            }
        });
    }

    @Override
    public void bindPhone(String code) {
        // Only emptiness is checked locally before the request.
        if (StringUtils.isEmpty(code)) {
            ToastUtils.showToast(mActivity, "请输入收到的验证码");
            return;
        }
        HttpMethods.getInstance(App.getToken()).bindPhone(code, new BaseSubscriber<Object, ObjectRes>(true) {
            @Override
            protected void onResponse(Object data) {
                mView.success();
            }

            @Override
            protected void onFail() {

            }

            @Override
            protected void onMsg(String msg) {
                // Every message is toasted here, unlike sendCode, which replaces the text when
                // errcode is 0.
                ToastUtils.showToast(mActivity, msg);
            }
        });
    }
}
