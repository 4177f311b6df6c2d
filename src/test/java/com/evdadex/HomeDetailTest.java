/*
 * Two end-to-end Robolectric tests that drive the real activities against the server Host starts.
 * The first covers the home screen: the red packet dialog, channel tabs, the first page, a refresh
 * request, load-more appending a page, switching channel through SortActivity, and opening a row.
 * The second opens an article with App.currentProgress just short of a full circle, expects the
 * read reward, and checks that the share mission completes exactly once on return. The helpers
 * depend on Host pumping the main looper between steps.
 */
package com.evdadex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evdadex.base.App;
import com.evdadex.ui.activity.DetailActivity;
import com.evdadex.ui.activity.MainActivity;
import com.evdadex.ui.activity.SortActivity;
import com.evdadex.ui.models.NewsModel;
import com.evdadex.utils.Contracts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.User;

@RunWith(RobolectricTestRunner.class)
public class HomeDetailTest extends Host {

    /** Home channels, refresh, load more, channel pick, red packet login, open a news row. */
    @Test
    public void homeListsChannelsPagesPicksAndOpensNews() {
        MainActivity main = Host.startToMain();
        Dialog packet = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Searches every dialog shown so far for the packet text, keeping the last one that is
            // still showing.
            if (d.isShowing() && Host.withText(d.getWindow().getDecorView(), "新人红包") != null) {
                packet = d;
            }
        }
        assertNotNull(packet);
        ((View) Host.withText(packet.getWindow().getDecorView(), "新人红包").getParent()).performClick();
        assertEquals(1, App.type);
        assertFalse(packet.isShowing());

        List<String> channels = Arrays.asList("推荐", "科技", "体育", "生活");
        assertEquals(channels, Host.texts(main.findViewById(R.id.ll_home_sorts)));
        RecyclerView rv = main.findViewById(R.id.rv_home);
        // Rows arrive from a background request, so the main looper is pumped until the first page
        // of 4 is bound.
        Host.waitFor("first page", () -> rv.getAdapter().getItemCount() == 4);
        assertEquals("国产手机新品发布，续航成最大亮点", title(rv, 0));

        View srl = main.findViewById(R.id.srl_home);
        // A downward drag from near the top triggers a refresh. The check looks for the request
        // field in the HttpLogs log rather than a list change, because the list keeps the same 4
        // rows.
        drag(srl, 300);
        Host.waitFor("newer news asked", () -> sent("\"min_behot_time\":1718006400"));
        Host.settle();
        assertEquals(4, rv.getAdapter().getItemCount());
        assertEquals("国产手机新品发布，续航成最大亮点", title(rv, 0));
        // The first upward drag only scrolls to the end; after a second of looper time the list
        // cannot scroll further. Only the next drag past the end loads the older page, taking the
        // count from 4 to 8.
        drag(srl, -400);
        Host.idleFor(1000);
        assertFalse(rv.canScrollVertically(1));
        drag(srl, -300);
        Host.waitFor("older news", () -> rv.getAdapter().getItemCount() == 8);
        assertEquals("全民健身：每天步行一万步有多难", title(rv, 7));

        main.findViewById(R.id.iv_home_sort_more).performClick();
        SortActivity sort = Host.next(SortActivity.class);
        View lfv = sort.findViewById(R.id.lfv_sort);
        assertEquals(channels, Host.texts(lfv));
        Host.withText(lfv, "科技").performClick();
        // Picking a channel must finish SortActivity and reload the home list with that channel's
        // four titles.
        assertTrue(sort.isFinishing());
        Host.waitFor("tech news", () -> rv.getAdapter().getItemCount() == 4);
        assertEquals(Arrays.asList("国产手机新品发布，续航成最大亮点", "人工智能助手走进日常办公",
                "新能源汽车充电桩覆盖更多乡镇", "手机清理小技巧：释放存储空间"), titles(rv));

        // This holder view is taken before notifyDataSetChanged, so clicking it must start no
        // activity. After a fresh layout, the row at position 1 must open DetailActivity carrying
        // the record with id 1004.
        View row = rv.findViewHolderForAdapterPosition(1).itemView;
        rv.getAdapter().notifyDataSetChanged();
        // Drops the activities recorded so far, so the null check sees only what this click
        // starts.
        shadowOf(Host.app()).clearNextStartedActivities();
        row.performClick();
        assertNull(shadowOf(Host.app()).peekNextStartedActivity());
        layout(rv);
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent intent = Host.nextIntent();
        assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1004", ((NewsModel.Records) intent.getSerializableExtra("news_details")).getId());
    }

    /** Article page, read reward on a full circle, share finished on return. */
    @Test
    public void detailLoadsArticleClaimsReadRewardAndFinishesShare() {
        MainActivity main = Host.startToMain();
        RecyclerView rv = main.findViewById(R.id.rv_home);
        Host.waitFor("first page", () -> rv.getAdapter().getItemCount() == 4);
        layout(rv);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = Host.nextIntent();
        User user = Host.server().userByToken(App.getToken());
        int coins = user.coinRemain;
        // 358 of 360 puts the reading circle just short of full; once the reward is given,
        // progress must have restarted below 5.
        App.currentProgress = 358;
        DetailActivity activity = Host.launch(DetailActivity.class, intent);
        WebView web = activity.findViewById(R.id.web_detail);
        // The WebView must load DETAIL_TEXT followed by the first row's id, 1001.
        assertEquals(Contracts.DETAIL_TEXT + "1001", shadowOf(web).getLastLoadedUrl());

        Host.waitFor("read reward", () -> user.coinRemain > coins && popup() != null);
        TextView coin = popup().getContentView().findViewById(R.id.tv_get_coin);
        // The popup must show exactly the coin gain recorded by the server.
        assertEquals("+" + (user.coinRemain - coins), coin.getText().toString());
        assertTrue(App.currentProgress < 5);
        assertEquals("阅读文章", user.coinLog.get(user.coinLog.size() - 1).mName);

        assertEquals(0, user.status(App.missionId));
        // Clicking share, then pausing and resuming, stands for leaving the screen and coming
        // back; the mission status must flip to 1 on return.
        activity.findViewById(R.id.ll_detail_share_wechat).performClick();
        Host.controller(activity).pause();
        Host.settle();
        Host.controller(activity).resume();
        Host.waitFor("share mission finished", () -> user.status(App.missionId) == 1);
        Host.settle();
        // After the server status is reset to 0, another pause and resume must leave it at 0, so
        // completion is reported only once per share.
        user.missionStatus.put(App.missionId, 0);
        Host.controller(activity).pause().resume();
        Host.settle();
        assertEquals(0, user.status(App.missionId));
    }

    private static boolean sent(String part) {
        // Reads the log entries Robolectric captured under the HttpLogs tag, so it sees a request
        // only if the app logged it there.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("HttpLogs")) {
            if (item.msg.contains(part)) {
                return true;
            }
        }
        return false;
    }

    private static PopupWindow popup() {
        PopupWindow window = shadowOf(Host.app()).getLatestPopupWindow();
        // Only a popup still on screen counts; a dismissed one reads as null, so waitFor keeps
        // polling.
        return window != null && window.isShowing() ? window : null;
    }

    private static void drag(View view, int dy) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        // Downward drags start 10 px from the top and upward ones 10 px from the bottom, so the
        // whole dy stays within the view.
        float y = dy > 0 ? 10 : view.getHeight() - 10;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 20; i++) {
            // Twenty evenly spaced moves 10 ms apart, then UP at 210 ms; for example, dy 300 moves
            // 15 px per event.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 20f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 210, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    private static void layout(RecyclerView rv) {
        Host.idleFor(50);
        View root = rv.getRootView();
        // Remeasures and lays out the whole window at its current size, so RecyclerView binds
        // holders for the current data and scroll position.
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(root.getLeft(), root.getTop(), root.getRight(), root.getBottom());
    }

    private static String title(RecyclerView rv, int position) {
        // Scrolls and lays out first, because findViewHolderForAdapterPosition returns null for a
        // row that has not been laid out.
        rv.scrollToPosition(position);
        layout(rv);
        View row = rv.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row.findViewById(R.id.tv_home_sort_other_name)).getText().toString();
    }

    private static List<String> titles(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            out.add(title(rv, i));
        }
        return out;
    }
}
