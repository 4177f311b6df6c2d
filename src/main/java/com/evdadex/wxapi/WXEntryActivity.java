/*
 * Hands each incoming intent, from the first launch or a reuse through onNewIntent, to the SDK's
 * handleIntent, which calls back onReq or onResp. If App.api is missing or the SDK does not handle
 * the intent, the screen closes at once. Only a successful auth response with a non-empty code
 * while App.type is 1 goes on to the network. That path finishes the screen when the request
 * answers or fails.
 */
package com.evdadex.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.evdadex.base.App;
import com.evdadex.base.BaseSubscriber;
import com.evdadex.net.HttpMethods;
import com.evdadex.ui.models.LoginModel;
import com.evdadex.utils.StringUtils;
import com.evdadex.utils.ToastUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * Receives WeChat results. A login code (App.type 1) is exchanged for the app token through
 * user/wechatLogin; every other result just closes this screen.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the latest delivery.
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        if (App.api == null || !App.api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // The cast inside this condition is guarded by the instanceof test before it, because &&
        // evaluates left to right and stops at the first false.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK
                && !StringUtils.isEmpty(((SendAuth.Resp) resp).code) && App.type == 1) {
            wechatLogin(((SendAuth.Resp) resp).code);
        } else {
            finish();
        }
    }

    private void wechatLogin(String code) {
        HttpMethods.getInstance(App.getToken()).wechatLogin(code, new BaseSubscriber<LoginModel, LoginModel>(false) {
            @Override
            protected void onResponse(LoginModel data) {
                if (data != null) {
                    // A null model leaves the stored token unchanged but still closes the screen.
                    App.setToken(data.getToken());
                    App.isopen = true;
                }
                finish();
            }

            @Override
            protected void onFail() {
                finish();
            }

            @Override
            protected void onMsg(String msg) {
                // errcode is inherited from BaseSubscriber; the message is shown only for a
                // nonzero code.
                if (errcode != 0) {
                    ToastUtils.showToast(App.getContext(), msg);
                }
            }
        });
    }
}
