/*
 * Runs the start-up chain. Device login stores the token in App. The config request then stores
 * the share, video and bind links. Next, either a differing app version goes to the view, or an
 * installed app config is chosen before the view is told to continue. A failure along the way
 * shows a dialog whose retry button restarts from login and whose cancel button exits the app. The
 * error field links onFail to onMsg.
 */
package com.evdadex.ui.presenter;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.evdadex.base.App;
import com.evdadex.base.BasePresenter;
import com.evdadex.base.BaseSubscriber;
import com.evdadex.bean.AppConfigLoader;
import com.evdadex.bean.QueryAppResult;
import com.evdadex.net.HttpMethods;
import com.evdadex.ui.listeners.SplashContract;
import com.evdadex.ui.models.LoginModel;
import com.evdadex.ui.models.UploadModel;
import com.evdadex.utils.ActivityManager;
import com.evdadex.utils.Contracts;
import com.evdadex.utils.PackageUtils;
import com.evdadex.utils.StringUtils;

import java.util.List;

public class SplashPresenter extends BasePresenter<SplashContract.View> implements SplashContract.Presenter {

    /**
     * Set to -1 by onFail and reset to 0 only in login(); onMsg shows a dialog only while it is
     * nonzero.
     */
    int error = 0;

    public SplashPresenter(Activity activity, SplashContract.View mView) {
        super(activity, mView);
    }

    @Override
    public void login() {
        error = 0;
        // Unlike the other requests, this one takes no stored token and gets its token from the
        // reply.
        HttpMethods.getInstance("").DeviceLogin(mActivity, new BaseSubscriber<LoginModel, LoginModel>(false) {
            @Override
            protected void onResponse(LoginModel loginModel) {
                // An empty token ends the chain here with the retry dialog.
                if (!StringUtils.isEmpty(loginModel.getToken())) {
                    String token = loginModel.getToken();
                    App.setToken(token);
                    getData();
                } else {
                    showDialog("登录失败");
                }
            }

            @Override
            protected void onFail() {
                error = -1;
            }

            @Override
            public void onError(Throwable e) {
                // Network errors get their own dialog after the base handling in super.onError.
                super.onError(e);
                showDialog("网络错误");
            }

            @Override
            protected void onMsg(String msg) {
                // A message that arrives without an earlier onFail is not shown.
                if (error != 0) {
                    showDialog(msg);
                }
            }
        });
    }

    public void showDialog(String msg) {
        // Both buttons dismiss the dialog; retry calls login(), which resets error and repeats the
        // whole chain.
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle(msg);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Cancel exits the app before dismissing the dialog.
                ActivityManager.getInstance().appExit(mActivity);
                dialogInterface.dismiss();
            }
        });
        builder.setPositiveButton("再试一次", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                login();
                dialogInterface.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Reads App.getToken(), so it needs login() to have stored the token first.
     */
    public void getData() {
        HttpMethods.getInstance(App.getToken()).Upload(new BaseSubscriber<UploadModel, UploadModel>(false) {
            @Override
            protected void onResponse(UploadModel data) {
                App.setUploadModel(data);
                // nullStrToEmpty keeps these static links from holding null.
                App.shareUrl = StringUtils.nullStrToEmpty(data.getShare_url());
                App.videoUrl = StringUtils.nullStrToEmpty(data.getMovie_url());
                Contracts.WECHAT_BIND_URL = StringUtils.nullStrToEmpty(data.getWx_grant_url());
                App.wxAuth = data.getWxAuth();

                // An update entry goes to the version check; without one, app selection runs
                // directly.
                if (data != null && data.getApp_update() != null) {
                    update(data.getApp_update());
                } else {
                    chooseAPPIds();
                }
            }

            // As in login(), a failure gets the retry dialog.
            @Override
            protected void onFail() {
                error = -1;
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                showDialog("网络错误");
            }

            @Override
            protected void onMsg(String msg) {
                if (error != 0) {
                    showDialog(msg);
                }
            }
        });
    }

    public void update(UploadModel.Upload upload) {
        // Any difference counts, higher or lower: a server value of 12 against an installed 11 or
        // 13 goes to the view, and only an exact match continues.
        if (upload.getVersion_code() != PackageUtils.getVersionCode(mActivity)) {
            mView.upload(upload);
        } else {
            chooseAPPIds();
        }
    }

    public void chooseAPPIds() {
        // Use the first configured app whose package is installed on the device
        List<QueryAppResult> queryAppResults = AppConfigLoader.getInstance().getProListData();
        // The order of the configured list sets priority; with no match, App's app id and package
        // stay unchanged and the view still continues.
        for (QueryAppResult queryAppResult : queryAppResults) {
            if (PackageUtils.isAvilible(mActivity, queryAppResult.getPackageName())) {
                App.WX_APP_ID = queryAppResult.getAppid();
                App.packageName = queryAppResult.getPackageName();
                // Runs after the two assignments, so it sees the chosen app id and package.
                App.initWeChat();
                mView.showView();
                return;
            }
        }
        mView.showView();
    }
}
