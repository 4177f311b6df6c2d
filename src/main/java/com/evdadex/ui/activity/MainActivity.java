/*
 * Hosts home, task and mine fragments, which are added to one container once and then swapped by
 * hiding all and showing the one for the checked radio button. The task and mine tabs open only
 * when the app model holds a WeChat openid. Otherwise home stays checked, a WeChat auth request is
 * sent, and success() later checks the requested tab again. Otto bus events trigger login,
 * sharing, reward claims, game launch, logout and return to home, and several act only while a
 * given tab is current.
 */
package com.evdadex.ui.activity;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.evdadex.R;
import com.evdadex.base.App;
import com.evdadex.base.BaseActivity;
import com.evdadex.otto.GoGameEvent;
import com.evdadex.otto.GoHomeEvent;
import com.evdadex.otto.LoginWechatEvent;
import com.evdadex.otto.LogoutEvent;
import com.evdadex.otto.TaskRewardEvent;
import com.evdadex.otto.TaskShareEvent;
import com.evdadex.ui.fragments.HomeFragment;
import com.evdadex.ui.fragments.MineFragment;
import com.evdadex.ui.fragments.TaskFragment;
import com.evdadex.ui.listeners.MainContract;
import com.evdadex.ui.presenter.MainPresenter;
import com.evdadex.utils.ActivityManager;
import com.evdadex.utils.DialogUtils;
import com.evdadex.utils.IntentUtils;
import com.squareup.otto.Subscribe;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity<MainPresenter> implements MainContract.View, RadioGroup.OnCheckedChangeListener {
    @BindView(R.id.rg_main)
    RadioGroup rg;
    @BindView(R.id.rbtn_navi_home)
    RadioButton tbHome;
    private FragmentManager fragmentManager;
    /**
     * Kept in index order home, task, mine, which matches ids and the values of home_position; the
     * casts in success() and turnFragment() rely on that order.
     */
    private List<Fragment> fragments;
    /**
     * Stays false until initData has asked for user info, so onResume only refetches it after
     * that.
     */
    boolean isfirst=false;
    int[] ids = new int[]{
            R.id.rbtn_navi_home,
            R.id.rbtn_navi_task,
            R.id.rbtn_navi_mine
    };

    /**
     * Set true only by the share dialog's callback. While it is true, onResume calls taskFinish
     * instead of getUserInfo, and result() clears it.
     */
    boolean flag=false;

    int home_position = 0;

    @Override
    public MainPresenter getPresenter() {
        return new MainPresenter(this, this);
    }

    @Override
    public int getLayout() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        fragments = new ArrayList<>();
        fragments.add(new HomeFragment());
        fragments.add(new TaskFragment());
        fragments.add(new MineFragment());
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Each fragment is added under the tag "fragment" plus its index and hidden, then only
        // home is shown, so later tab changes only hide and show them.
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            transaction.add(R.id.fl_main, fragment, "fragment" + i);
            transaction.hide(fragment);
        }
        transaction.show(fragments.get(0));
        transaction.commit();
        // The listener is set first so that checking the home button below reaches
        // onCheckedChanged when it changes the check, which shows home and calls its changeBar.
        rg.setOnCheckedChangeListener(this);
        home_position = 0;
        tbHome.setChecked(true);
    }

    @Override
    public void initData() {
        mPresenter.getUserInfo();
        isfirst=true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        App.count++;
        if(flag){
            mPresenter.taskFinish();
        }else{
            if(isfirst){
                mPresenter.getUserInfo();
            }
        }
    }


    //微信登录点击事件
    @Subscribe
    public void LoginWechat(LoginWechatEvent message) {
        if (message!=null){
            loginWX();
        }
    }

    //任务分享
    @Subscribe
    public void TaskShare(final TaskShareEvent message) {
        // Ignored unless the task tab is current. flag is cleared first and set again only if the
        // dialog's share callback fires, so onResume reports a finished task only after a share.
        if (message!=null && this.home_position==1){
            flag =false;
            String url = App.shareUrl;
            DialogUtils.share(mActivity, url, new DialogUtils.DialogShare() {
                @Override
                public void share() {
                    flag=true;
                }
            });
        }
    }

    //领取任务
    @Subscribe
    public void taskReward(final TaskRewardEvent message) {
        if (message!=null && this.home_position==1){
            mPresenter.getAward(message.getMissionId());
        }
    }

    //退出登录
    @Subscribe
    public void logout(LogoutEvent message) {
        // Only acts while the mine tab is current. Checking home also goes through
        // onCheckedChanged, which sets home_position to 0 as well.
        if (message!=null && this.home_position==2){
            tbHome.setChecked(true);
            home_position = 0;
        }
    }

    //去游戏
    @Subscribe
    public void goGame(GoGameEvent message) {
        if (message!=null  && App.getModel()!=null){
            Bundle bundle = new Bundle();
            // game_count is totalInvites minus gameTimes, floored at 0: 5 invites and 2 games give
            // 3, while 2 invites and 4 games give 0.
            if(App.getModel().getBase().getGameTimes()>=App.getModel().getBase().getTotalInvites()){
                bundle.putInt("game_count",0);
            }else {
                bundle.putInt("game_count",App.getModel().getBase().getTotalInvites()-App.getModel().getBase().getGameTimes());
            }
            bundle.putInt("task_id",message.getId());
            IntentUtils.startActivity(mActivity,DrawActivity.class,bundle);
        }
    }

    //任务成功 回到首页
    @Subscribe
    public void goHome(GoHomeEvent message) {
        if (message!=null && this.home_position==1){
            rg.check(ids[0]);
        }
    }

    @Override
    public void success(){
        // item becomes the index of the checked button in ids, and stays 0 when none matches, such
        // as when nothing is checked.
        int item = 0;
        for (int i = 0; i < ids.length; i++) {
            if (rg.getCheckedRadioButtonId()==ids[i]) {
                item = i;
            }
        }
        // Finishes a tab change that login cut short: a tap on mine leaves home_position at 2 with
        // home checked, so item is 0 and ids[2] is checked again, going back through goTaskOrMine.
        if(home_position!=item && App.isopen){
            rg.check(ids[home_position]);
        }
        ((TaskFragment)fragments.get(1)).showData();
        ((MineFragment)fragments.get(2)).showData();
    }

    @Override
    public void result() {
        // Clears flag so that later resumes go back to reloading user info, then reloads it now.
        flag=false;
        mPresenter.getUserInfo();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Every fragment is hidden first and one is shown for the new check; an id that matches no
        // case leaves all of them hidden.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (Fragment f : fragments) {
            transaction.hide(f);
        }
        switch (checkedId) {
            case R.id.rbtn_navi_home://首页
                home_position = 0;
                turnFragment(transaction);
                break;
            case R.id.rbtn_navi_mine://我的
                home_position = 2;
                goTaskOrMine(transaction,home_position);
                break;
            case R.id.rbtn_navi_task://任务
                home_position = 1;
                goTaskOrMine(transaction,home_position);
                break;
        }
        transaction.commit();
    }

    public void goTaskOrMine(FragmentTransaction transaction,int home_position){
        if(App.getModel()!=null && App.getModel().getBase().getWxOpenid()!=null){
            turnFragment(transaction);
        }else{
            // Not logged in, so the home button is checked again and home is shown in this
            // transaction too, as it commits after the nested one. home_position keeps the
            // requested tab so success() can switch to it after login.
            tbHome.setChecked(true);
            transaction.show(fragments.get(0));
            this.home_position = home_position;
            loginWX();
        }
    }

    public void loginWX() {//微信登录  需要
        // Does nothing while App.wxAuth is null. Otherwise it registers the app id with the WeChat
        // SDK and sends a SendAuth request built from the stored scope and state.
        if (App.wxAuth != null) {
            App.type = 1;
            IWXAPI mWxApi = WXAPIFactory.createWXAPI(mActivity, App.wxAuth.getAppid(), false);
            mWxApi.registerApp(App.wxAuth.getAppid());
            SendAuth.Req req = new SendAuth.Req();
            req.scope = App.wxAuth.getScope();
            req.state = App.wxAuth.getState();
            mWxApi.sendReq(req);
        }
    }

    public void turnFragment(FragmentTransaction transaction) {
        // Shows the fragment at the current home_position, so callers set that field first; only 0
        // to 2 are valid indexes into fragments.
        transaction.show(fragments.get(home_position));
        switch (home_position) {
            case 0:
                ((HomeFragment)fragments.get(0)).changeBar();
                break;
            case 1:
                ((TaskFragment)fragments.get(1)).changeBar();
                ((TaskFragment)fragments.get(1)).showData();
                break;
            case 2:
                ((MineFragment)fragments.get(2)).changeBar();
                ((MineFragment)fragments.get(2)).showData();
                break;
            default:break;
        }
    }

    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Back exits only when pressed again within 2000 ms: presses at t and t+1500 exit, while a
        // second press at t+2500 shows the toast again and restarts the window. Volume keys change
        // the music stream with the system UI and are consumed.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (System.currentTimeMillis() - exitTime) > 2000) {
            showToast("再按一次退出" + getString(R.string.app_name) + "app");
            exitTime = System.currentTimeMillis();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
            return true;
        } else if ((keyCode == KeyEvent.KEYCODE_BACK) && (System.currentTimeMillis() - exitTime) < 2000) {
            ActivityManager.getInstance().appExit(mActivity);
        }
        return super.onKeyDown(keyCode, event);
    }
}
