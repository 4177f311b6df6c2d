/*
 * Robolectric tests that drive MainActivity's bottom tabs, key handling and event-bus handlers,
 * and check both the screen and the User record the server holds. Each test reaches the main
 * screen through Host.startToMain. Each action is followed by Host.settle or Host.waitFor, so that
 * posted work and network replies finish before anything is asserted. The helpers find tab
 * fragments by their "fragment" plus index tag, send key down/up pairs, and empty the queue of
 * started activities so Host.nextIntent sees only the newest launch. They also build the intent
 * WeChat would send back to WXEntryActivity.
 */
package com.evdadex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Process;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import com.evdadex.base.App;
import com.evdadex.base.AppBus;
import com.evdadex.otto.GoGameEvent;
import com.evdadex.otto.GoHomeEvent;
import com.evdadex.otto.LoginWechatEvent;
import com.evdadex.otto.LogoutEvent;
import com.evdadex.otto.TaskRewardEvent;
import com.evdadex.otto.TaskShareEvent;
import com.evdadex.ui.activity.DrawActivity;
import com.evdadex.ui.activity.MainActivity;
import com.evdadex.ui.models.UserInfoModel;
import com.evdadex.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import stubserver.User;

@RunWith(RobolectricTestRunner.class)
public class MainTabsTest extends Host {

    /** The task tab asks for a WeChat login first; WeChat's answer logs in and opens the tab. */
    @Test
    public void taskTabNeedsWechatLoginThenOpens() throws Exception {
        MainActivity main = Host.startToMain();
        Host.settle();
        RadioGroup rg = main.findViewById(R.id.rg_main);
        // Empties the started-activity queue left by startup, so the intent read a few lines below
        // is the one the task-tab click caused.
        drain();
        main.findViewById(R.id.rbtn_navi_task).performClick();
        Host.settle();
        // Without a WeChat login the click does not switch tabs: home stays checked, fragment 1
        // stays hidden and fragment 0 stays visible.
        assertEquals(R.id.rbtn_navi_home, rg.getCheckedRadioButtonId());
        assertTrue(tab(main, 1).isHidden());
        assertFalse(tab(main, 0).isHidden());
        // busEventsOnMain sees App.type become 1 after a LoginWechatEvent, so the tab click and
        // the event leave the same value.
        assertEquals(1, App.type);
        Intent toWechat = Host.nextIntent();
        assertEquals("com.tencent.mm", toWechat.getComponent().getPackageName());

        // Main is paused while WXEntryActivity runs; the switch to the task tab is only awaited
        // after the resume below.
        Host.controller(main).pause();
        WXEntryActivity wx = Host.launch(WXEntryActivity.class, fromWechat("wx-code-6"));
        // WXEntryActivity finishing marks the end of the login exchange, so the server record can
        // be read after this.
        Host.waitFor("WeChat login", wx::isFinishing);
        // The user is found by the token App now holds; a non-null wxOpenid shows the server bound
        // a WeChat account to it.
        User user = Host.server().userByToken(App.getToken());
        assertNotNull(user.wxOpenid);
        assertTrue(App.isopen);

        Host.controller(main).resume();
        Host.waitFor("task tab", () -> rg.getCheckedRadioButtonId() == R.id.rbtn_navi_task);
        // The model's openid matching the server's shows the user info was fetched again after the
        // login.
        assertEquals(user.wxOpenid, App.getModel().getBase().getWxOpenid());
        assertFalse(tab(main, 1).isHidden());
        assertTrue(tab(main, 0).isHidden());
    }

    /** Volume keys set the music volume; back twice within 2 s exits. */
    @Test
    public void volumeKeysAndBackTwiceExits() {
        MainActivity main = Host.startToMain();
        AudioManager audio = (AudioManager) main.getSystemService(Context.AUDIO_SERVICE);
        // Starting from 5 makes the expected values plain: one volume-up gives 6, then two
        // volume-downs give 4.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        // press returns whether the key-down was consumed, so true here means MainActivity handled
        // the volume key itself.
        assertTrue(press(main, KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertTrue(press(main, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertTrue(press(main, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // The first back only shows the toast; the process must still be alive.
        press(main, KeyEvent.KEYCODE_BACK);
        assertEquals("再按一次退出" + main.getString(R.string.app_name) + "app", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        // 500 ms is inside the two-second window, so the second back counts as the exit press.
        Host.idleFor(500);
        press(main, KeyEvent.KEYCODE_BACK);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertTrue(main.isFinishing());
    }

    /** The bus events MainActivity handles. */
    @Test
    public void busEventsOnMain() throws Exception {
        MainActivity main = Host.startToMain();
        Host.settle();
        RadioGroup rg = main.findViewById(R.id.rg_main);
        // The LoginWechatEvent is posted before any openid exists, so it sets App.type to 1 just
        // as the task-tab click does.
        AppBus.getInstance().post(new LoginWechatEvent());
        assertEquals(1, App.type);
        // On the home tab with no openid, a TaskShareEvent shows no popup.
        AppBus.getInstance().post(new TaskShareEvent());
        Host.settle();
        assertNull(shadowOf(Host.app()).getLatestPopupWindow());

        // Changing the server record and then pausing and resuming main makes the app fetch the
        // user again; the wait ends once the model carries the new openid.
        User user = Host.server().userByToken(App.getToken());
        user.wxOpenid = "wx_bus";
        user.totalInvites = 5;
        user.gameTimes = 2;
        Host.controller(main).pause();
        Host.controller(main).resume();
        Host.waitFor("user info", () -> "wx_bus".equals(App.getModel().getBase().getWxOpenid()));
        // With an openid bound, the task-tab click now leaves the task tab checked.
        main.findViewById(R.id.rbtn_navi_task).performClick();
        Host.settle();
        assertEquals(R.id.rbtn_navi_task, rg.getCheckedRadioButtonId());

        // On the task tab the same event opens the share popup, and tapping its share entry
        // dismisses it.
        AppBus.getInstance().post(new TaskShareEvent());
        Host.settle();
        PopupWindow popup = shadowOf(Host.app()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        Host.withText(popup.getContentView(), "分享到微信").performClick();
        assertFalse(popup.isShowing());
        Host.controller(main).pause();
        Host.controller(main).resume();
        // Task 4 must reach status 1 both on the server and in the app model; shareStatus returns
        // -1 while the model lacks task 4, which keeps the wait going.
        Host.waitFor("share mission finished", () -> user.status(4) == 1 && shareStatus() == 1);

        int coins = user.coinRemain;
        // Claiming the reward for task 4 moves its server status from 1 to 2 and raises the
        // balance. The model must then equal the server's balance, not merely exceed the snapshot.
        AppBus.getInstance().post(new TaskRewardEvent(4));
        Host.waitFor("reward", () -> App.getModel().getBase().getCoinRemain() > coins);
        assertEquals(2, user.status(4));
        assertEquals(user.coinRemain, App.getModel().getBase().getCoinRemain());

        // Empties the queue so the next intent read is the DrawActivity launch.
        drain();
        AppBus.getInstance().post(new GoGameEvent(6));
        Intent draw = Host.nextIntent();
        assertEquals(DrawActivity.class.getName(), draw.getComponent().getClassName());
        // The -1 defaults make a missing extra fail the assertion instead of matching by chance.
        assertEquals(3, draw.getIntExtra("game_count", -1));
        assertEquals(6, draw.getIntExtra("task_id", -1));

        AppBus.getInstance().post(new GoHomeEvent());
        Host.settle();
        assertEquals(R.id.rbtn_navi_home, rg.getCheckedRadioButtonId());
        main.findViewById(R.id.rbtn_navi_mine).performClick();
        Host.settle();
        assertEquals(R.id.rbtn_navi_mine, rg.getCheckedRadioButtonId());
        // The logout is posted from the mine tab, so returning to home with fragment 0 visible
        // shows the event switched tabs.
        AppBus.getInstance().post(new LogoutEvent());
        Host.settle();
        assertEquals(R.id.rbtn_navi_home, rg.getCheckedRadioButtonId());
        assertFalse(tab(main, 0).isHidden());
    }

    /**
     * Scans the model's mission list for id 4 and returns its status, or -1 when the list has no
     * such task.
     */
    private static int shareStatus() {
        for (UserInfoModel.TaskList task : App.getModel().getMission()) {
            if (task.getId() == 4) {
                return task.getStatus();
            }
        }
        return -1;
    }

    /**
     * Tab fragments are tagged "fragment" plus their index; an unknown index gives null, and the
     * isHidden calls would then throw.
     */
    private static Fragment tab(MainActivity main, int i) {
        return main.getSupportFragmentManager().findFragmentByTag("fragment" + i);
    }

    /**
     * Sends a down/up pair as a real key press would. Only the down's result is returned, and
     * settle runs any work the key posted.
     */
    private static boolean press(Activity activity, int keyCode) {
        boolean consumed = activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        Host.settle();
        return consumed;
    }

    /**
     * The loop body is empty because each getNextStartedActivity call removes one intent; the loop
     * stops once the queue returns null.
     */
    private static void drain() {
        while (shadowOf(Host.app()).getNextStartedActivity() != null) {
        }
    }

    /** The intent WeChat sends back after the user allows the login. */
    private static Intent fromWechat(String code) {
        // An ERR_OK auth reply with the given code; the state is copied from App.wxAuth, so the
        // reply carries the state of the pending request.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        resp.state = App.wxAuth.getState();
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = "com.evdadex";
        args.targetClassName = WXEntryActivity.class.getName();
        args.bundle = bundle;
        // Empties the queue so that Host.nextIntent returns the intent MMessageActV2.send starts.
        drain();
        // The wrapper reports WeChat's package name, so the message looks like it was sent by
        // WeChat rather than by the app itself.
        MMessageActV2.send(new ContextWrapper(Host.app()) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        }, args);
        return Host.nextIntent();
    }
}
