/*
 * Handles the main screen's task state. getUserInfo loads the task list, copies the share, invite
 * and read mission ids into static App fields for other presenters, stores the whole model in App,
 * and then notifies the view. taskFinish and getAward finish or reward a task and call result on
 * both success and failure.
 */
package com.evdadex.ui.presenter;

import android.app.Activity;

import com.evdadex.base.App;
import com.evdadex.base.BasePresenter;
import com.evdadex.base.BaseSubscriber;
import com.evdadex.net.HttpMethods;
import com.evdadex.ui.listeners.MainContract;
import com.evdadex.ui.models.GetCoinModel;
import com.evdadex.ui.models.ObjectRes;
import com.evdadex.ui.models.UserInfoModel;
import com.evdadex.utils.ToastUtils;

public class MainPresenter extends BasePresenter<MainContract.View> implements MainContract.Presenter {

    public MainPresenter(Activity activity, MainContract.View mView) {
        super(activity, mView);
    }

    public void getUserInfo() {
        HttpMethods.getInstance(App.getToken()).taskList(new BaseSubscriber<UserInfoModel, UserInfoModel>(true) {
            @Override
            protected void onResponse(UserInfoModel data) {
                // A null model skips the id scan but is still stored in App and still triggers
                // success.
                if (data != null) {
                    for (UserInfoModel.TaskList task : data.getMission()) {
                        // Matching is by exact string; unknown types are skipped, and if a type
                        // repeats, the last task's id wins.
                        if (task.getMissionType().equals("share")) {
                            App.missionId = task.getId();
                        } else if (task.getMissionType().equals("invite")) {
                            App.missionId_invite = task.getId();
                        } else if (task.getMissionType().equals("read")) {
                            App.missionId_read = task.getId();
                        }
                    }
                }
                // Stored before success so that the view can read App's model when notified.
                App.setModel(data);
                mView.success();
            }

            @Override
            protected void onFail() {

            }

            @Override
            protected void onMsg(String msg) {
            }
        });
    }

    @Override
    public void taskFinish() {
        HttpMethods.getInstance(App.getToken()).taskFinish(App.missionId, new BaseSubscriber<Object, ObjectRes>(false) {
            @Override
            protected void onResponse(Object data) {
                mView.result();
            }

            @Override
            protected void onFail() {
                // Failure also calls result, so the view continues the same way as on success.
                mView.result();
            }

            @Override
            protected void onMsg(String msg) {
                if (errcode == -1) {
                    ToastUtils.showToast(mActivity, msg);
                }
            }
        });
    }

    /**
     * Rewards the given task with a coin amount of 0; the view learns the outcome only through
     * result, without the coin data.
     */
    public void getAward(int id) {
        HttpMethods.getInstance(App.getToken()).taskReward(id, 0, new BaseSubscriber<GetCoinModel, GetCoinModel>(true) {
            @Override
            protected void onResponse(GetCoinModel data) {
                mView.result();
            }

            @Override
            protected void onFail() {
                mView.result();
            }

            @Override
            protected void onMsg(String msg) {
                if (errcode == -1) {
                    ToastUtils.showToast(mActivity, msg);
                }
            }
        });
    }
}
