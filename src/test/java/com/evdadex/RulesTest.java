/*
 * Robolectric tests of rules spread through the app: BaseSubscriber's callback routing, paging on
 * the two record screens, when the withdraw button is enabled, coins-to-yuan display,
 * FilterDoubleClick's one-second gate and Validator.isMobile. The screen tests set fields on the
 * server's User record, start or refresh the screen through Host, and compare the views with those
 * values. Probe records each BaseSubscriber callback as a string, so a whole call sequence is
 * checked with one list comparison.
 */
package com.evdadex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.evdadex.base.App;
import com.evdadex.base.BaseResponse;
import com.evdadex.base.BaseSubscriber;
import com.evdadex.net.HttpMethods;
import com.evdadex.ui.activity.GetRecordActivity;
import com.evdadex.ui.activity.MainActivity;
import com.evdadex.ui.activity.WithdrawActivity;
import com.evdadex.utils.Validator;
import com.evdadex.views.FilterDoubleClick;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.User;

@RunWith(RobolectricTestRunner.class)
public class RulesTest extends Host {

    /** BaseSubscriber: code 0 -> onResponse, errcode 0; other codes and errors -> onFail, -1; a msg -> onMsg. */
    @Test
    public void subscriberPaths() {
        Host.startToMain();
        Probe ok = new Probe();
        // Code 0 with a message calls onResponse first and then onMsg, with errcode 0.
        ok.onNext(reply(0, "成功", "d"));
        assertEquals(Arrays.asList("response d", "msg 成功 0"), ok.log);
        Probe quiet = new Probe();
        // An empty message leaves onMsg uncalled, so only the response is logged.
        quiet.onNext(reply(0, "", "d"));
        assertEquals(Arrays.asList("response d"), quiet.log);
        Probe bad = new Probe();
        // A non-zero code calls onFail and onMsg, both seeing errcode -1, and never onResponse.
        bad.onNext(reply(401, "请先登录", null));
        assertEquals(Arrays.asList("fail -1", "msg 请先登录 -1"), bad.log);
        Probe error = new Probe();
        // A transport error calls only onFail; there is no server message to pass on.
        error.onError(new IOException("down"));
        assertEquals(Arrays.asList("fail -1"), error.log);
    }

    /** Paging of both record screens: page 1 replaces, pages append, the last ends load-more, a failed one is retried. */
    @Test
    public void recordPaging() throws Exception {
        Host.startToMain();
        User u = Host.server().userByToken(App.getToken());
        // Entries numbered 1 to 25 go into both logs; the screens list the newest first, so with
        // pages of 10, row 0 is 25 and row 9 is 16.
        for (int i = 1; i <= 25; i++) {
            u.coinLog.add(new User.CoinLog("c" + i, "+" + i, i));
            u.withdrawLog.add(new User.WithdrawLog(i, "w" + i, i));
        }
        pages(Host.launch(GetRecordActivity.class, null), R.id.srl_records, R.id.rv_records, R.id.tv_record_title, "c",
                () -> u.coinLog.add(new User.CoinLog("c" + (u.coinLog.size() + 1), "", 0)));
        pages(Host.launch(WithdrawActivity.class, null), R.id.srl_record, R.id.rv_record, R.id.tv_withdraw_record_remark, "w",
                () -> u.withdrawLog.add(new User.WithdrawLog(1, "w" + (u.withdrawLog.size() + 1), 0)));
    }

    /** canWithdraw: needs balance >= the chosen amount and a bound payout WeChat. */
    @Test
    public void canWithdraw() {
        MainActivity main = Host.startToMain();
        User u = Host.server().userByToken(App.getToken());
        u.coinRemain = 1000;
        u.txOpenid = "tx_test";
        Host.comeBack(main, 1000);
        WithdrawActivity w = Host.launch(WithdrawActivity.class, null);
        // The needed-coin label reading 1000 shows the amounts have loaded, so the button state
        // can be checked.
        Host.waitFor("amounts", () -> "1000".equals(Host.text(w, R.id.tv_need_coin)));
        // A balance equal to the amount is enough: the test is >=, not >.
        assertButton(w, true);
        u.coinRemain = 999;
        refreshTo(w, "999");
        assertButton(w, false);
        u.coinRemain = 50000;
        // Even with ample balance, the button is off while no payout openid is bound.
        u.txOpenid = null;
        refreshTo(w, "50000");
        assertButton(w, false);
    }

    /** Coins to yuan, truncated: 12399 coins show 约12.3元. */
    @Test
    public void coinsToYuan() {
        MainActivity main = Host.startToMain();
        Host.server().userByToken(App.getToken()).coinRemain = 12399;
        Host.comeBack(main, 12399);
        GetRecordActivity g = Host.launch(GetRecordActivity.class, null);
        // 12399 coins would round to 12.4, so 12.3 confirms the value is truncated.
        assertEquals("约12.3元", Host.text(g, R.id.tv_my_coin_money));
    }

    /** FilterDoubleClick: a call within 1 s of the last accepted one is refused. */
    @Test
    public void filterDoubleClick() {
        assertTrue(FilterDoubleClick.filter());
        Host.idleFor(999);
        // Refused at 999 ms; one more millisecond makes 1000, which is accepted. The refused call
        // therefore did not restart the timer.
        assertFalse(FilterDoubleClick.filter());
        Host.idleFor(1);
        assertTrue(FilterDoubleClick.filter());
        // The accepted call restarts the timer, so an immediate repeat is refused.
        assertFalse(FilterDoubleClick.filter());
    }

    /** Validator.isMobile: 11 digits starting with 1[3-9]. */
    @Test
    public void isMobile() {
        assertTrue(Validator.isMobile("13000000000") && Validator.isMobile("19999999999"));
        // Covers a 12 prefix, 10 and 12 digits, a letter, empty and null; all must give false
        // without throwing.
        for (String bad : new String[] {"12345678901", "1391234567", "139123456789", "1391234567a", "", null}) {
            assertFalse(bad, Validator.isMobile(bad));
        }
    }

    private static void pages(Activity a, int srlId, int rvId, int rowId, String p, Runnable addRow) throws Exception {
        SmartRefreshLayout srl = a.findViewById(srlId);
        RecyclerView rv = a.findViewById(rvId);
        Host.waitFor("page 1", () -> rv.getAdapter().getItemCount() == 10);
        assertEquals(Arrays.asList(p + 25, p + 16), Host.rows(rv, rowId, 0, 9));
        // With the base URL pointing at a closed address, the next load-more fails and the item
        // count stays at 10.
        HttpMethods.BASE_URL = Host.closedUrl();
        Host.pull(srl, -200);
        Host.server();
        // Each time the count is still 10, the lambda pulls up again, so the failed page 2 is
        // retried until it lands.
        Host.waitFor("page 2 again", () -> {
            if (rv.getAdapter().getItemCount() != 10) {
                return true;
            }
            Host.pull(srl, -200);
            return false;
        });
        // Rows 0, 10 and 19 reading 25, 15 and 6 show page 2 was appended after page 1 rather than
        // replacing it.
        assertEquals(Arrays.asList(p + 25, p + 15, p + 6), Host.rows(rv, rowId, 0, 10, 19));
        Host.pull(srl, -200);
        // Page 3 holds the remaining 5 entries, bringing the list to 25.
        Host.waitFor("page 3", () -> rv.getAdapter().getItemCount() == 25);
        // Six new server rows that never show up after another pull-up show that load-more ended
        // after the short last page.
        for (int i = 0; i < 6; i++) {
            addRow.run();
        }
        Host.pull(srl, -200);
        Host.settle();
        assertEquals(25, rv.getAdapter().getItemCount());
        // Pulling down reloads page 1, which now starts at 31 (25 + 6) and ends at 22.
        Host.pull(srl, 200);
        Host.waitFor("refresh", () -> rv.getAdapter().getItemCount() == 10);
        assertEquals(Arrays.asList(p + 31, p + 22), Host.rows(rv, rowId, 0, 9));
    }

    /**
     * Pulls down on the record list and waits until the balance label shows the server's new
     * value.
     */
    private static void refreshTo(WithdrawActivity w, String coins) {
        Host.pull(w.findViewById(R.id.srl_record), 200);
        Host.waitFor("refresh", () -> coins.equals(Host.text(w, R.id.tv_my_coin)));
    }

    private static void assertButton(WithdrawActivity w, boolean on) {
        TextView b = w.findViewById(R.id.tv_withdraw_now);
        assertEquals(on, b.isClickable());
        // The background drawable must follow the clickable state.
        assertEquals(on ? R.drawable.btn_withdraw : R.drawable.btn_withdraw_gray, shadowOf(b.getBackground()).getCreatedFromResId());
    }

    private static BaseResponse<String> reply(int code, String msg, String data) {
        JsonObject json = new JsonObject();
        json.addProperty("code", code);
        json.addProperty("msg", msg);
        json.addProperty("data", data);
        // The TypeToken keeps the generic String type, so data parses as a String; a null data
        // becomes JSON null.
        return new Gson().fromJson(json, new TypeToken<BaseResponse<String>>() {
        }.getType());
    }

    private static class Probe extends BaseSubscriber<String, BaseResponse<String>> {
        final List<String> log = new ArrayList<>();

        Probe() {
            super(false);
        }

        @Override
        protected void onFail() {
            // Each entry records errcode as it stands when the callback runs.
            log.add("fail " + errcode);
        }

        @Override
        protected void onResponse(String data) {
            log.add("response " + data);
        }

        @Override
        protected void onMsg(String msg) {
            log.add("msg " + msg + " " + errcode);
        }
    }
}
