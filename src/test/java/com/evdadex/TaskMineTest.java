/*
 * Drives MainActivity's task and mine tabs, plus the invite and lucky-draw screens, under
 * Robolectric against a stub server, and checks what the app shows against the server's User
 * record. Each test starts with toMain. It walks the splash screen, seeds the server user's coins,
 * experience and invites, then opens MainActivity and waits for its user info. toMain sets the
 * fields main and user, which the tab, row and status helpers read, so it must run before any of
 * them. Clicks go through tap, which spaces them 1100 ms apart and settles afterwards.
 */
package com.evdadex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evdadex.base.App;
import com.evdadex.ui.activity.DrawActivity;
import com.evdadex.ui.activity.GetRecordActivity;
import com.evdadex.ui.activity.InviteActivity;
import com.evdadex.ui.activity.MainActivity;
import com.evdadex.ui.activity.SplashActivity;
import com.evdadex.ui.activity.WithdrawActivity;
import com.evdadex.utils.Contracts;
import com.evdadex.widget.draw.LuckyMonkeyPanelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import stubserver.User;

@RunWith(RobolectricTestRunner.class)
public class TaskMineTest extends Host {
    /**
     * Set by toMain; tab, row and status all look up views in it, so calling them first throws a
     * NullPointerException.
     */
    private MainActivity main;
    /**
     * The stub server's record for the logged-in token; tests edit it directly and read it back to
     * see what the app sent.
     */
    private User user;

    /** Task tab balance and missions; start read/share/game, claim the register reward, read help. */
    @Test
    public void taskTab() {
        toMain(2300, 0, 0);
        tab(R.id.rbtn_navi_task);
        // 2300 coins show as 约2.3元, one yuan per 1000 coins; the mine tab's money label holds the
        // same value although that tab is not open.
        assertEquals("2300", Host.text(main, R.id.tv_task_mine_coin));
        assertEquals("约2.3元", Host.text(main, R.id.tv_task_mine_coin_money));
        assertEquals("约2.3元", Host.text(main, R.id.tv_my_coin_money));
        // toMain left only mission 1 at status 1, which shows as 领取; the reading mission has no
        // entry in missionStatus and shows 去完成.
        assertEquals("领取", status("微信登录").getText().toString());
        assertEquals("去完成", status("阅读文章").getText().toString());

        tap(row("阅读文章").findViewById(R.id.iv_help));
        Dialog help = Host.dialog();
        assertEquals("每日首次阅读文章可获得20成长值;\n每次阅读可获得随机金币", text(help, R.id.tv_share_wechat));
        help.findViewById(R.id.tv_ok).performClick();
        assertFalse(help.isShowing());

        // Reading and sharing open no screen of their own: tapping either switches to the home
        // tab, so the task tab is selected again before the next one.
        for (String name : new String[]{"阅读文章", "分享文章"}) {
            tap(status(name));
            assertEquals(name, R.id.rbtn_navi_home, ((RadioGroup) main.findViewById(R.id.rg_main)).getCheckedRadioButtonId());
            tab(R.id.rbtn_navi_task);
        }
        tap(status("幸运抽奖"));
        // The draw mission starts DrawActivity with its mission id, 6, in the task_id extra.
        Intent game = Host.nextIntent();
        assertEquals(DrawActivity.class.getName(), game.getComponent().getClassName());
        assertEquals(6, game.getIntExtra("task_id", -1));

        tap(status("微信登录"));
        // Claiming is a server round trip, so the row reads 已完成 only after the reply; by then the
        // 200-coin reward has moved 2300 to 2500 and mission 1 has gone from status 1 to 2.
        Host.waitFor("the claimed mission", () -> "已完成".contentEquals(status("微信登录").getText()));
        assertEquals(2500, user.coinRemain);
        assertEquals(2, user.status(1));
        assertEquals("2500", Host.text(main, R.id.tv_task_mine_coin));
    }

    /** The invite mission opens InviteActivity; sharing to WeChat finishes it on return. */
    @Test
    public void inviteShare() {
        toMain(0, 0, 0);
        tab(R.id.rbtn_navi_task);
        tap(status("邀请好友"));
        InviteActivity invite = Host.next(InviteActivity.class);
        tap(invite.findViewById(R.id.tv_invite_friend));
        PopupWindow popup = shadowOf(Host.app()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        Host.withText(popup.getContentView(), "分享到微信").performClick();
        assertFalse(popup.isShowing());
        assertEquals(0, user.status(5));
        // Pausing and resuming InviteActivity is the return from WeChat; the invite mission, id 5,
        // is still 0 after the share and turns 1 only after that return.
        Host.controller(invite).pause().resume();
        Host.waitFor("the invite mission finished", () -> user.status(5) == 1);
    }

    /** A lucky draw spins, stops, claims the prize and shows it; with none left a toast. */
    @Test
    public void luckyDraw() {
        // With one invite and no games played, the screen offers one draw, 可抽1次.
        toMain(0, 0, 1);
        tab(R.id.rbtn_navi_task);
        tap(status("幸运抽奖"));
        DrawActivity draw = Host.next(DrawActivity.class);
        assertEquals("可抽1次", Host.text(draw, R.id.tv_count));
        LuckyMonkeyPanelView panel = draw.findViewById(R.id.lucky_panel);
        tap(draw.findViewById(R.id.ll_draw));
        assertTrue(panel.isGameRunning());
        // The spin lasts longer than 3000 ms of looper time but ends before 6000 ms.
        Host.idleFor(3000);
        assertTrue(panel.isGameRunning());
        Host.idleFor(3000);
        assertFalse(panel.isGameRunning());
        Host.waitFor("the prize", () -> "可抽0次".contentEquals(((TextView) draw.findViewById(R.id.tv_count)).getText()));
        int won = user.coinRemain;
        // Coins started at 0, so the balance now equals the prize, which must be one of the four
        // amounts.
        assertTrue("won " + won, Arrays.asList(888, 188, 288, 688).contains(won));
        assertEquals(1, user.gameTimes);
        Dialog dialog = Host.dialog();
        List<String> texts = Host.texts(dialog.getWindow().getDecorView());
        assertEquals(Arrays.asList("恭喜", "抽中" + won + "金币", "确定"), texts);
        Host.withText(dialog.getWindow().getDecorView(), "确定").performClick();

        // With gameTimes at 1 against one invite, no draw is left: the panel does not start, a
        // toast asks for more invites and the server count stays 1.
        tap(draw.findViewById(R.id.ll_draw));
        assertFalse(panel.isGameRunning());
        assertEquals("没有抽奖次数了,邀请好友获取抽奖次数", ShadowToast.getTextOfLatestToast());
        assertEquals(1, user.gameTimes);
    }

    /** Mine tab data, entries, bind dialog copying the link, service dialog and logout. */
    @Test
    public void mineTab() {
        // 12399 coins and 150 exp give Lv2 at 150 of 300, so 150 points are still needed and the
        // bar is at 150/300 = 50; 12.399 yuan shows as 约12.3元, so the amount is cut to one
        // decimal, not rounded.
        toMain(12399, 150, 0);
        // Captured before the tab switch; the avatar drawable is only waited for after the text
        // checks.
        ImageView head = main.findViewById(R.id.iv_head);
        tab(R.id.rbtn_navi_mine);
        assertEquals("微信用户td", Host.text(main, R.id.tv_mine_name));
        assertEquals("12399", Host.text(main, R.id.tv_my_coin));
        assertEquals("约12.3元", Host.text(main, R.id.tv_my_coin_money));
        assertEquals("约12.3元", Host.text(main, R.id.tv_task_mine_coin_money));
        assertEquals("Lv2", Host.text(main, R.id.tv_mine_level));
        assertEquals("150/300", Host.text(main, R.id.tv_mine_level_detail));
        assertEquals("还差150点升级", Host.text(main, R.id.tv_mine_level_num));
        assertEquals(50, ((ProgressBar) main.findViewById(R.id.progress_mine_level)).getProgress());
        // txOpenid was set to null in toMain, so the label keeps the bind_wechat string.
        assertEquals(main.getString(R.string.bind_wechat), Host.text(main, R.id.tv_bind_wechat));
        Host.waitFor("the avatar", () -> head.getDrawable() != null);

        List<Class<?>> opened = Arrays.<Class<?>>asList(WithdrawActivity.class, GetRecordActivity.class, InviteActivity.class);
        int[] entries = {R.id.tv_mine_withdraw, R.id.tv_mine_get_record, R.id.tv_mine_invite};
        // Each tap on an entry must start the activity at the same index in opened.
        for (int i = 0; i < entries.length; i++) {
            tap(main.findViewById(entries[i]));
            assertEquals(opened.get(i).getName(), Host.nextIntent().getComponent().getClassName());
        }

        tap(main.findViewById(R.id.fl_mine_information));
        Dialog bind = Host.dialog();
        assertEquals("绑定收款微信号", text(bind, R.id.tv_dialog));
        // The bind link is the server base URL plus wx/grant/ and the user's bindCode; tv_ok
        // copies it, toasts 复制成功 and closes the dialog.
        assertEquals(Host.server().baseUrl() + "wx/grant/" + user.bindCode, Contracts.WECHAT_BIND_URL);
        tap(bind.findViewById(R.id.tv_ok));
        ClipboardManager clip = (ClipboardManager) Host.app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(Contracts.WECHAT_BIND_URL, clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        assertFalse(bind.isShowing());

        tap(main.findViewById(R.id.fl_mine_service));
        Dialog service = Host.dialog();
        assertEquals("客服QQ:800012345\n客服微信:evdadex_kefu", text(service, R.id.tv_share_wechat));
        tap(service.findViewById(R.id.tv_ok));

        tap(main.findViewById(R.id.fl_mine_logout));
        Dialog logout = Host.dialog();
        assertEquals(main.getString(R.string.login_out), text(logout, R.id.tv_share_wechat));
        assertEquals("确定", text(logout, R.id.tv_ok));
        // Confirming clears the cached user model and puts MainActivity back on the home tab.
        tap(logout.findViewById(R.id.tv_ok));
        assertNull(App.getModel());
        assertEquals(R.id.rbtn_navi_home, ((RadioGroup) main.findViewById(R.id.rg_main)).getCheckedRadioButtonId());
    }

    /** Host.startToMain's path; the server user is set as user/wechatLogin leaves it before MainActivity fetches user info. */
    private void toMain(int coins, int exp, int invites) {
        App.getFirst();
        Host.grant(Host.launch(SplashActivity.class, null));
        Host.idleFor(2000);
        Intent intent = Host.nextIntent();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        user = Host.server().userByToken(App.getToken());
        user.wxOpenid = "wx_td";
        user.nickname = "微信用户td";
        user.avatar = Host.server().baseUrl() + "avatar/wx_td.png";
        // A null txOpenid keeps the account unbound, which mineTab relies on for its bind label.
        user.txOpenid = null;
        // Clearing and then setting mission 1 to 1 leaves the register mission claimable and every
        // other mission unstarted, whatever the login left there.
        user.missionStatus.clear();
        user.missionStatus.put(1, 1);
        user.coinRemain = coins;
        user.exp = exp;
        user.gameTimes = 0;
        user.totalInvites = invites;
        main = Host.launch(MainActivity.class, intent);
        // Returns only once App holds the user model, so the views the tests read have been
        // filled.
        Host.waitFor("user info", () -> App.getModel() != null);
    }

    /**
     * Clicks a bottom navigation button and fails at once if rg_main did not switch to it.
     */
    private void tab(int id) {
        main.findViewById(id).performClick();
        Host.settle();
        assertEquals(id, ((RadioGroup) main.findViewById(R.id.rg_main)).getCheckedRadioButtonId());
    }

    private static void tap(View view) {
        // 1100 ms of looper time pass before every click, so consecutive taps are over a second
        // apart; settle then lets the posted work run before the next assertion.
        Host.idleFor(1100);
        view.performClick();
        Host.settle();
    }

    /**
     * Searches only the RecyclerView's attached children, so a row that is not laid out is not
     * found; the AssertionError lists the visible texts.
     */
    private View row(String name) {
        RecyclerView rv = main.findViewById(R.id.rv_task);
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            if (name.contentEquals(((TextView) row.findViewById(R.id.tv_task_name)).getText())) {
                return row;
            }
        }
        throw new AssertionError("no mission row " + name + " in " + Host.texts(rv));
    }

    /**
     * The row's action label: its text gives the mission state (领取, 去完成 or 已完成), and clicking it
     * starts or claims the mission.
     */
    private TextView status(String name) {
        return row(name).findViewById(R.id.tv_do_task);
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
