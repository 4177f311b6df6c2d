/*
 * Screen where the user enters a phone number and a code to bind. Clicks pass through
 * FilterDoubleClick and onclicks, which hand the phone number to the presenter's sendCode or the
 * code to its bindPhone. The presenter answers through showCode, which starts a 60-second resend
 * countdown, and success, which closes the screen. mTimer and second are shared by the phone text
 * watcher, the timer ticks and onDestroy: a non-null mTimer means a countdown is running, and the
 * send button stays disabled while it runs.
 */
package com.evdadex.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evdadex.R;
import com.evdadex.base.BaseActivity;
import com.evdadex.ui.listeners.BindPhoneContract;
import com.evdadex.ui.presenter.BindPhonePresenter;
import com.evdadex.views.FilterDoubleClick;

import java.util.Timer;
import java.util.TimerTask;

public class BindPhoneActivity extends BaseActivity<BindPhonePresenter> implements BindPhoneContract.View {

    @BindView(R.id.ibtn_bar_left)
    ImageButton ibtnBarLeft;
    @BindView(R.id.tv_top_name)
    TextView tvName;
    @BindView(R.id.tv_send_code)
    TextView tvSend;
    @BindView(R.id.et_bind_phone)
    EditText etPhone;
    @BindView(R.id.et_bind_code)
    EditText etCode;

    @Override
    public BindPhonePresenter getPresenter() {
        return new BindPhonePresenter(this, this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_bind_phone;
    }

    @Override
    public void initView() {
        initBarView();
    }

    @Override
    public void initData() {

    }

    private void initBarView() {
        ibtnBarLeft.setVisibility(View.VISIBLE);
        ibtnBarLeft.setImageResource(R.drawable.ic_black_back);
        tvName.setVisibility(View.VISIBLE);
        tvName.setText("绑定提现");
        // Send starts disabled; the phone watcher below is the only thing that enables it before
        // any countdown.
        tvSend.setClickable(false);
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Sending is allowed only when the field holds exactly 11 characters and no
                // countdown runs; the content itself is not checked here.
                if(!charSequence.toString().isEmpty()&&charSequence.toString().length()==11&&mTimer==null){
                    tvSend.setClickable(true);
                }else{
                    tvSend.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @OnClick({R.id.ibtn_bar_left, R.id.tv_commit, R.id.tv_send_code})
    public void onclicks(View view) {
        // A click is handled only when FilterDoubleClick.filter() returns true; otherwise it is
        // ignored.
        if (FilterDoubleClick.filter()) {
            switch (view.getId()) {
                case R.id.ibtn_bar_left:
                    finish();
                    break;
                case R.id.tv_commit:
                    // Only the code is passed; the phone number is not read again on commit.
                    String code = etCode.getText().toString();
                    mPresenter.bindPhone(code);
                    break;
                case R.id.tv_send_code:
                    String phone = etPhone.getText().toString();
                    mPresenter.sendCode(phone);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Non-null while a countdown runs; set to null when the countdown ends or the activity is
     * destroyed.
     */
    private Timer mTimer;
    private TimerTask mTimerTask;
    /**
     * Seconds left to show; it counts down to 0 and is then reset to 60 for the next countdown.
     */
    private int second = 60;

    @Override
    public void showCode() {
        startCountingDown();
    }

    /**
     * Ticks once a second, starting at once. The labels read 60s down to 1s; on the 61st tick, at
     * about 60 seconds, second is 0, so the label and clickability are restored and the timer is
     * cancelled.
     */
    private void startCountingDown() {
        tvSend.setClickable(false);
        // A new Timer and task are built only when no countdown is active.
        if (mTimer == null) {
            mTimer = new Timer();
            mTimerTask = new TimerTask() {

                @Override
                public void run() {
                    // 每秒更新倒计时
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (second == 0) {
                                    // Re-enables send without rechecking the phone length; the
                                    // watcher applies the 11-character rule again on the next
                                    // edit.
                                    tvSend.setClickable(true);
                                    second = 60;
                                    tvSend.setText("发送验证码");
                                    // Cancelling and clearing mTimer lets the text watcher and the
                                    // next showCode treat the countdown as finished.
                                    mTimer.cancel();
                                    mTimer = null;
                                } else {
                                    tvSend.setText(second + "s后重新发送");
                                    second--;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            };
        }
        mTimer.schedule(mTimerTask, 0, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the ticks so they no longer post updates to a destroyed screen.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    @Override
    public void success() {
        finish();
    }
}
