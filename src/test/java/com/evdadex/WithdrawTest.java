/*
 * Tests the money screens against the stub server: WithdrawActivity's amounts, paged records,
 * dialogs and withdraw button; BindPhoneActivity's SMS code flow; and GetRecordActivity's coin
 * log. Each test logs in with Host.startToMain, edits the server's User for that token, then
 * launches the screen and waits for its loads. Paging is driven by pulling the SmartRefreshLayout:
 * a negative distance loads the next page of ten, and a positive one refreshes back to the first
 * page. Each click is preceded by idleFor(1100), so it lands over a second after the one before.
 */
package com.evdadex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.evdadex.base.App;
import com.evdadex.ui.activity.BindPhoneActivity;
import com.evdadex.ui.activity.GetRecordActivity;
import com.evdadex.ui.activity.MainActivity;
import com.evdadex.ui.activity.WithdrawActivity;
import com.evdadex.utils.Contracts;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.User;

@RunWith(RobolectricTestRunner.class)
public class WithdrawTest extends Host {

    /** Balance, amounts, records with paging and refresh, both dialogs, and withdraw now in its three cases. */
    @Test
    public void withdraw() {
        MainActivity main = Host.startToMain();
        User u = Host.server().userByToken(App.getToken());
        u.coinRemain = 800;
        // Twelve records timed 1000*i; the list is newest first, so page one holds r12 down to r3
        // and page two adds r2 and r1.
        for (int i = 1; i <= 12; i++) {
            u.withdrawLog.add(new User.WithdrawLog(i, "r" + i, 1000L * i));
        }
        Host.comeBack(main, 800);
        WithdrawActivity w = Host.launch(WithdrawActivity.class, null);
        ViewGroup amounts = w.findViewById(R.id.lfv_moneys);
        RecyclerView rv = w.findViewById(R.id.rv_record);
        // The five amount boxes and the first ten records load separately, so both are awaited
        // together.
        Host.waitFor("amounts and records", () -> amounts.getChildCount() == 5
                && rv.getAdapter().getItemCount() == 10);
        assertEquals("800", Host.text(w, R.id.tv_my_coin));
        assertEquals("约0.8元", Host.text(w, R.id.tv_my_coin_money));
        // The default amount, 1元, costs 1000 coins, more than the 800 held.
        assertEquals("1000", Host.text(w, R.id.tv_need_coin));
        List<String> boxes = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            CheckBox cb = amounts.getChildAt(i).findViewById(R.id.tv_withdraw_money);
            boxes.add(cb.getText() + (cb.isChecked() ? "+" : ""));
        }
        assertEquals(Arrays.asList("1元+", "5元", "10元", "20元", "50元"), boxes);
        assertEquals(Arrays.asList("r12", "r3"), firstAndLast(rv, R.id.tv_withdraw_record_remark));

        SmartRefreshLayout srl = w.findViewById(R.id.srl_record);
        // Pulling up past the list's end loads page two, taking the count from 10 to 12.
        Host.pull(srl, -200);
        Host.waitFor("page 2", () -> rv.getAdapter().getItemCount() == 12);
        assertEquals(Arrays.asList("r12", "r1"), firstAndLast(rv, R.id.tv_withdraw_record_remark));

        w.findViewById(R.id.tv_top_right).performClick();
        assertTrue(Host.texts(Host.dialog().getWindow().getDecorView()).contains("提现说明"));
        Dialog remark = Host.dialog();
        Host.withText(remark.getWindow().getDecorView(), "知道了").performClick();
        assertFalse(remark.isShowing());

        Host.idleFor(1100);
        // The unbind label shows while the server user has no txOpenid; setting one later swaps it
        // for tv_withdraw_bind.
        assertTrue(w.findViewById(R.id.tv_withdraw_unbind).isShown());
        w.findViewById(R.id.tv_withdraw_unbind).performClick();
        View bind = Host.dialog().getWindow().getDecorView();
        assertTrue(Host.texts(bind).contains("绑定收款微信号"));
        Host.withText(bind, "复制链接").performClick();
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        ClipboardManager clip = (ClipboardManager) w.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(Host.server().baseUrl() + "wx/grant/" + u.bindCode, clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(Contracts.WECHAT_BIND_URL, clip.getPrimaryClip().getItemAt(0).getText().toString());

        Host.idleFor(1100);
        w.findViewById(R.id.tv_withdraw_now).performClick();
        // With 800 coins, below the 1000 needed, the first complaint is still the missing phone,
        // so the phone check runs before the balance check; the click also starts
        // BindPhoneActivity for result with request code 1101.
        assertEquals("请先绑定手机号", ShadowToast.getTextOfLatestToast());
        ShadowActivity.IntentForResult bindPhone = shadowOf(w).getNextStartedActivityForResult();
        assertEquals(BindPhoneActivity.class.getName(), bindPhone.intent.getComponent().getClassName());
        assertEquals(1101, bindPhone.requestCode);

        u.tel = "13800138000";
        u.txOpenid = "tx_test";
        // The binding is made on the server directly, then RESULT_OK for request 1101 makes the
        // screen reload the user and reset the records to the first ten.
        shadowOf(w).receiveResult(bindPhone.intent, Activity.RESULT_OK, null);
        Host.waitFor("user and first record page reloaded", () -> w.findViewById(R.id.tv_withdraw_bind).isShown()
                && rv.getAdapter().getItemCount() == 10);
        Host.idleFor(1100);
        w.findViewById(R.id.tv_withdraw_now).performClick();
        // Now bound, 800 coins against 1000 fails on the balance.
        assertEquals("提现金币不足", ShadowToast.getTextOfLatestToast());

        u.coinRemain = 5600;
        // A downward pull refreshes the balance to 5600, shown as 约5.6元, and the records back to
        // the first ten.
        Host.pull(srl, 200);
        Host.waitFor("refresh", () -> "5600".equals(Host.text(w, R.id.tv_my_coin)) && rv.getAdapter().getItemCount() == 10);
        assertEquals("约5.6元", Host.text(w, R.id.tv_my_coin_money));
        assertEquals(Arrays.asList("r12", "r3"), firstAndLast(rv, R.id.tv_withdraw_record_remark));

        Host.idleFor(1100);
        w.findViewById(R.id.tv_withdraw_now).performClick();
        // Withdrawing the default 1元 takes 1000 coins, 5600 to 4600, and appends a 13th log with
        // money 1; a dialog then says the request is pending.
        Host.waitFor("withdraw", () -> u.withdrawLog.size() == 13 && Host.dialog() != null
                && Host.texts(Host.dialog().getWindow().getDecorView()).contains("提现申请中,请耐心等待"));
        assertEquals(4600, u.coinRemain);
        assertEquals(1, u.withdrawLog.get(12).money);
        assertFalse(w.isFinishing());
        // The screen closes itself: it is not finishing right after the dialog appears, but it is
        // after another 1800 ms.
        Host.idleFor(1800);
        assertTrue(w.isFinishing());
    }

    /** Send code (bad number refused, good one sent with the countdown), empty code refused, bind. */
    @Test
    public void bindPhone() {
        Host.startToMain();
        User u = Host.server().userByToken(App.getToken());
        WithdrawActivity w = Host.launch(WithdrawActivity.class, null);
        Host.settle();
        w.findViewById(R.id.tv_withdraw_now).performClick();
        BindPhoneActivity b = Host.next(BindPhoneActivity.class);
        EditText phone = b.findViewById(R.id.et_bind_phone);
        TextView send = b.findViewById(R.id.tv_send_code);
        String smsBefore = Host.server().lastSms();

        Host.idleFor(1100);
        // 12345678901 is refused in the app: no SMS reaches the server and no pendingTel is
        // stored.
        phone.setText("12345678901");
        send.performClick();
        assertEquals("请填写正确手机号", ShadowToast.getTextOfLatestToast());
        Host.settle();
        assertEquals(smsBefore, Host.server().lastSms());
        assertNull(u.pendingTel);

        Host.idleFor(1100);
        phone.setText("13912345678");
        send.performClick();
        Host.waitFor("code sent", () -> "短信发送成功请注意查收".equals(ShadowToast.getTextOfLatestToast()));
        String sms = Host.server().lastSms();
        // The stub server's SMS text ends with the code after its last space, which is the part
        // typed in later.
        assertTrue(sms, sms.startsWith("SMS to 13912345678: "));
        Host.waitFor("countdown start", () -> "60s后重新发送".contentEquals(send.getText()));
        Host.waitFor("countdown tick", () -> "59s后重新发送".contentEquals(send.getText()));
        // During the countdown the send button is not clickable, even after the number is edited.
        phone.setText("13912345679");
        assertFalse(send.isClickable());

        Host.idleFor(1100);
        // An empty code is refused in the app, and the phone stays unbound.
        b.findViewById(R.id.tv_commit).performClick();
        assertEquals("请输入收到的验证码", ShadowToast.getTextOfLatestToast());
        assertNull(u.tel);

        Host.idleFor(1100);
        ((EditText) b.findViewById(R.id.et_bind_code)).setText(sms.substring(sms.lastIndexOf(' ') + 1));
        b.findViewById(R.id.tv_commit).performClick();
        Host.waitFor("bound", b::isFinishing);
        // The bound number is the one the code went to, not 13912345679, which the field now
        // holds.
        assertEquals("13912345678", u.tel);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
    }

    /** Balance and coin log with paging and refresh; go withdraw opens the withdraw screen. */
    @Test
    public void incomeRecords() {
        MainActivity main = Host.startToMain();
        User u = Host.server().userByToken(App.getToken());
        u.coinRemain = 2500;
        // Thirteen coin logs: page one shows m13 down to m4, and page two adds m3 to m1.
        for (int i = 1; i <= 13; i++) {
            u.coinLog.add(new User.CoinLog("m" + i, "+" + i, 1000L * i));
        }
        Host.comeBack(main, 2500);
        GetRecordActivity g = Host.launch(GetRecordActivity.class, null);
        RecyclerView rv = g.findViewById(R.id.rv_records);
        Host.waitFor("coin log", () -> rv.getAdapter().getItemCount() == 10);
        assertEquals("2500", Host.text(g, R.id.tv_my_coin));
        assertEquals("约2.5元", Host.text(g, R.id.tv_my_coin_money));
        assertEquals(Arrays.asList("m13", "m4"), firstAndLast(rv, R.id.tv_record_title));

        SmartRefreshLayout srl = g.findViewById(R.id.srl_records);
        Host.pull(srl, -200);
        Host.waitFor("page 2", () -> rv.getAdapter().getItemCount() == 13);
        assertEquals(Arrays.asList("m13", "m1"), firstAndLast(rv, R.id.tv_record_title));

        // After m14 is added, a downward pull replaces the list with a fresh first page, m14 to
        // m5, dropping page two.
        u.coinLog.add(new User.CoinLog("m14", "+14", 14000L));
        Host.pull(srl, 200);
        Host.waitFor("refresh", () -> rv.getAdapter().getItemCount() == 10);
        assertEquals(Arrays.asList("m14", "m5"), firstAndLast(rv, R.id.tv_record_title));

        g.findViewById(R.id.tv_go_withdraw).performClick();
        Host.next(WithdrawActivity.class);
        // Going to withdraw starts WithdrawActivity and finishes the record screen.
        assertTrue(g.isFinishing());
    }

    /**
     * Texts of the given TextView id in the rows at the first and last adapter positions.
     */
    private static List<String> firstAndLast(RecyclerView rv, int id) {
        return Host.rows(rv, id, 0, rv.getAdapter().getItemCount() - 1);
    }
}
