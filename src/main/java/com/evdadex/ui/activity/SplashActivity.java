/*
 * Startup screen that gets permissions, then logs in through the presenter and routes onward. On
 * API 23 and up it requests Contracts.PERMISSIONS and continues only when none is denied; below
 * that it waits 2 s. The delayed message then exits on an emulator or calls login once. The
 * presenter's callbacks either open the next screen or offer an update. The downloaded APK is
 * installed, and on API 26 and up the user is first sent to the unknown-sources settings when
 * needed.
 */
package com.evdadex.ui.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;

import com.evdadex.R;
import com.evdadex.base.App;
import com.evdadex.base.BaseActivity;
import com.evdadex.ui.listeners.SplashContract;
import com.evdadex.ui.models.UploadModel;
import com.evdadex.ui.presenter.SplashPresenter;
import com.evdadex.utils.ActivityManager;
import com.evdadex.utils.Contracts;
import com.evdadex.utils.DialogUtils;
import com.evdadex.utils.IntentUtils;
import com.evdadex.utils.PackageUtils;
import com.evdadex.utils.SystemBarUtils;
import com.evdadex.utils.ToastUtils;

import java.io.File;

import net.lemonsoft.lemonhello.LemonHelloInfo;

public class SplashActivity extends BaseActivity<SplashPresenter> implements SplashContract.View, DialogUtils.DialogPermisson, DialogUtils.DialogSuccess {
    /**
     * Cleared after login so that repeated messages don't log in twice; a permission result sets
     * it anew and clears it on any denial.
     */
    boolean isok = true;
    /**
     * Permission dialog, made on the first denial and shown again on later ones.
     */
    LemonHelloInfo info = null;
    @Override
    public SplashPresenter getPresenter() {
        return new SplashPresenter(this, this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView() {
        SystemBarUtils.initSystemBar(this, android.R.color.transparent, true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//版本大于6.0  动态权限申请
            ActivityCompat.requestPermissions(mActivity, Contracts.PERMISSIONS, 1);
        } else {
            handler.sendEmptyMessageDelayed(0, 2000);
        }
    }

    @Override
    public void onBackPressed() {
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            boolean isEmulator = PackageUtils.isEmulator(mActivity);
            if(isEmulator){
                ActivityManager.getInstance().appExit(mActivity);
            }else{
                if(isok){
                    mPresenter.login();
                    isok=false;
                }
            }
        }
    };

    @Override
    public void initData() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        isok=true;
        if (requestCode == 1) {
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    // A denied WRITE_SETTINGS shows no dialog but, like any denial, still blocks
                    // the delayed login.
                    if(!Contracts.PERMISSIONS[i].equals("android.permission.WRITE_SETTINGS")){
                        if(info==null){
                            info = DialogUtils.PermissionDialog(mActivity,SplashActivity.this);
                        }else{
                            // The existing dialog is shown again only when isShowStatusBar()
                            // returns false.
                            if(!info.isShowStatusBar()){
                                info.show(mActivity);
                            }
                        }
                    }
                    isok=false;
                }
            }
        }
        if(isok){
            handler.sendEmptyMessageDelayed(0, 2000);
        }
    }

    @Override
    public void permisson(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//版本大于6.0  动态权限申请
            ActivityCompat.requestPermissions(mActivity, Contracts.PERMISSIONS, 1);
        } else {
            if (isok){
                mPresenter.login();
            }
        }
    }

    @Override
    public void showView() {
        // App.getFirst() picks WelcomeActivity or MainActivity; the splash then finishes so that
        // back cannot return to it.
        if (App.getFirst()) {
            IntentUtils.startActivity(mActivity, WelcomeActivity.class);
        } else {
            IntentUtils.startActivity(mActivity, MainActivity.class);
        }
        finish();
    }

    @Override
    public void upload(final UploadModel.Upload upload) {
        DialogUtils.Upload(mActivity, upload, new DialogUtils.DialogUpload() {
            @Override
            public void cancle() {
                // Declining the update lets the presenter go on with chooseAPPIds.
                mPresenter.chooseAPPIds();
            }

            @Override
            public void sure() {
                // Accepting downloads the APK from the update URL; this activity, as
                // DialogSuccess, receives downloadSuccess with the file path.
                DialogUtils.UploadApk(mActivity, upload.getUpdate_url(), SplashActivity.this);
            }
        });
    }

    /*下载成功*/
    @Override
    public void downloadSuccess(String downloadPath){
        // The path is kept so that onActivityResult can install after the settings screen.
        this.downloadPath = downloadPath;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if(getPackageManager().canRequestPackageInstalls()) {
                PackageUtils.installAPK(new File(downloadPath), this);
            }else {
                ToastUtils.showToast(this,"请找到程序并点击允许安装");
                startInstallPermissionSettingActivity();
            }
        } else {
            PackageUtils.installAPK(new File(downloadPath), this);
        }
    }
    String downloadPath = "";

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void startInstallPermissionSettingActivity() {
        //注意这个是8.0新API
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
        // 11111 is the request code matched in onActivityResult.
        startActivityForResult(intent, 11111);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Installation is retried only when the settings screen returns RESULT_CANCELED.
        if(requestCode == 11111 && resultCode == RESULT_CANCELED) {
            PackageUtils.installAPK(new File(downloadPath), mActivity);
        }
    }


}
