/*
 * Lets the user share an invite link and then reports the invite task as finished. shareInvite
 * clears isShare and opens the share dialog with App.shareUrl, and the dialog's callback sets
 * isShare. The next onResume then sends the task-finish request for App.missionId_invite. Only a
 * successful response clears isShare, so after a failed request each later resume sends it again.
 * getPresenter returns null, and the request goes straight through HttpMethods.
 */
package com.evdadex.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evdadex.R;
import com.evdadex.base.App;
import com.evdadex.base.BaseActivity;
import com.evdadex.base.BasePresenter;
import com.evdadex.base.BaseSubscriber;
import com.evdadex.net.HttpMethods;
import com.evdadex.ui.models.ObjectRes;
import com.evdadex.utils.DialogUtils;

public class InviteActivity extends BaseActivity {
    @BindView(R.id.ibtn_bar_left)
    ImageButton ibtnBarLeft;
    @BindView(R.id.tv_top_name)
    TextView tvName;
    @BindView(R.id.tv_invite_friend)
    TextView tvInvite;
    @BindView(R.id.iv_invite_back)
    ImageView ivBack;
    /**
     * Links a completed share to the later task report. It is set by the share callback and
     * cleared when sharing starts or when the request succeeds.
     */
    boolean isShare = false;

    @Override
    public int getLayout() {
        return R.layout.activity_invite;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void initView() {
        initBarView();
    }

    private void initBarView() {
        ibtnBarLeft.setVisibility(View.VISIBLE);
        ibtnBarLeft.setImageResource(R.drawable.ic_black_back);
        ibtnBarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tvName.setVisibility(View.VISIBLE);
        tvName.setText("邀请好友");
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.tv_invite_friend})
    public void onclicks(View view) {
        switch (view.getId()) {
            case R.id.tv_invite_friend:
                shareInvite();
                break;


        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Resuming without a share recorded sends nothing. With one recorded, the request is sent
        // on every resume until a success clears the flag.
        if (isShare) {
            finishTask();
        }

    }

    public void shareInvite() {
        final String content = App.shareUrl;
        // Cleared before the dialog opens, so closing the dialog without sharing does not report
        // the task on the next resume.
        isShare = false;
        DialogUtils.share(mActivity, content, new DialogUtils.DialogShare() {
            @Override
            public void share() {

                isShare = true;
            }
        });
    }

    public void finishTask() {
        HttpMethods.getInstance(App.getToken()).taskFinish(App.missionId_invite,
                new BaseSubscriber<Object, ObjectRes>(false) {
                    @Override
                    protected void onResponse(Object data) {
                        // Only success clears the flag. onMsg and onFail leave it set, so the
                        // report is tried again on the next resume.
                        isShare = false;
                    }

                    @Override
                    protected void onMsg(String msg) {

                    }

                    @Override
                    protected void onFail() {

                    }
                });
    }
}
