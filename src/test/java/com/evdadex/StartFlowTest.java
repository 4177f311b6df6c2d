/*
 * Robolectric tests of the path from SplashActivity to MainActivity: a first launch with welcome
 * pages, emulator detection, refused permissions, network failures and update offers. The start
 * helper clears earlier launches, starts the splash, grants the permissions and advances two
 * seconds. Host.next and the intent queue then reflect only what that splash did. Dialog tests
 * wait for Host.dialog to appear and act on its decor view through click, which settles
 * afterwards. Switching HttpMethods.BASE_URL between the server and a closed address decides which
 * request fails.
 */
package com.evdadex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Process;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evdadex.base.App;
import com.evdadex.net.HttpMethods;
import com.evdadex.ui.activity.MainActivity;
import com.evdadex.ui.activity.SplashActivity;
import com.evdadex.ui.activity.WelcomeActivity;
import com.evdadex.utils.CommonUtils;
import com.evdadex.utils.Contracts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import stubserver.StubServer;
import stubserver.User;

@RunWith(RobolectricTestRunner.class)
public class StartFlowTest extends Host {

    /** A first launch logs in, shows three welcome pages, and only page 3 opens the main screen. */
    @Test
    public void firstLaunchShowsWelcomeThenMain() {
        SplashActivity splash = start();
        WelcomeActivity welcome = Host.next(WelcomeActivity.class);
        // Once the welcome screen is open, the splash must be finishing.
        assertTrue(splash.isFinishing());
        User user = Host.server().userByToken(App.getToken());
        assertNotNull(user);
        // Both URLs are built from the server base URL plus the new user's invite and bind codes.
        assertEquals(Host.server().baseUrl() + "share/" + user.inviteCode, App.shareUrl);
        assertEquals(Host.server().baseUrl() + "wx/grant/" + user.bindCode, Contracts.WECHAT_BIND_URL);

        ViewPager pager = welcome.findViewById(R.id.vp_welcome);
        assertEquals(3, pager.getAdapter().getCount());
        // Standing on page 2 keeps pages 1 and 3 alive as well, given the pager's default
        // off-screen limit of one, so all three fragments can be looked up.
        pager.setCurrentItem(1, false);
        Host.settle();
        boolean[] clickable = new boolean[3];
        for (int i = 0; i < 3; i++) {
            clickable[i] = page(welcome, i).isClickable();
        }
        assertArrayEquals(new boolean[] {false, false, true}, clickable);
        tap(page(welcome, 0));
        tap(page(welcome, 1));
        // Tapping the first two pages starts nothing and leaves the welcome screen open.
        assertNull(shadowOf(Host.app()).peekNextStartedActivity());
        assertFalse(welcome.isFinishing());

        // After recreation the clickable flags are checked again: page 2 is still not clickable,
        // and tapping page 3 finishes the screen and opens main.
        welcome = (WelcomeActivity) Host.controller(welcome).recreate().get();
        pager = welcome.findViewById(R.id.vp_welcome);
        pager.setCurrentItem(2, false);
        Host.settle();
        assertFalse(page(welcome, 1).isClickable());
        tap(page(welcome, 2));
        assertTrue(welcome.isFinishing());
        Host.next(MainActivity.class);
        Host.waitFor("user info", () -> App.getModel() != null);
    }

    /** With an emulator's Build values the splash exits the app and logs nothing in. */
    @Test
    public void emulatorExitsWithoutLogin() {
        // Both Build values are set to emulator-like strings before the splash starts.
        ShadowBuild.setFingerprint("generic/sdk_gphone_x86/generic_x86:9/PSR1.180720.075/5124027:user/release-keys");
        ShadowBuild.setModel("Android SDK built for x86");
        SplashActivity splash = start();
        Host.settle();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertTrue(splash.isFinishing());
        // An empty token shows no login was made before the exit.
        assertEquals("", App.getToken());
        assertNull(shadowOf(Host.app()).peekNextStartedActivity());
    }

    /** A refused permission shows the warning; "同意" asks again, "取消" exits without login. */
    @Test
    public void refusedPermissionAsksAgainOrExits() {
        App.getFirst();
        SplashActivity splash = Host.launch(SplashActivity.class, null);
        // Only the first permission is denied; the rest stay 0, which is PERMISSION_GRANTED.
        deny(splash);
        View hello = shownDialog();
        assertTrue(Host.texts(hello).contains("权限获取失败，将无法正常使用，是否重新同意"));
        click(Host.withText(hello, "同意"));
        // Choosing "同意" dismisses the warning and does not end the process.
        assertNull(Host.dialog());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        deny(splash);
        click(Host.withText(shownDialog(), "取消"));
        // The exit after "取消" is checked only after two seconds have passed.
        Host.idleFor(2000);
        Host.settle();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertTrue(splash.isFinishing());
        assertEquals("", App.getToken());
    }

    /** A network error at login or at the config fetch offers "再试一次" (logs in, main screen) and "取消" (exits). */
    @Test
    public void networkErrorRetriesOrExits() throws Exception {
        App.getFirst();
        String closed = Host.closedUrl();
        HttpMethods.BASE_URL = closed;
        // With the server unreachable, login fails, so cancelling exits with no token.
        SplashActivity first = start();
        View alert = shownDialog();
        assertTrue(Host.texts(alert).contains("网络错误"));
        click(Host.withText(alert, "取消"));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertTrue(first.isFinishing());
        assertEquals("", App.getToken());

        HttpMethods.BASE_URL = Host.server().baseUrl();
        // Login runs inside start against the real server; the URL is closed only afterwards, so
        // the error comes from a later request while the user already exists.
        start();
        HttpMethods.BASE_URL = closed;
        alert = shownDialog();
        assertTrue(Host.texts(alert).contains("网络错误"));
        assertNotNull(Host.server().userByToken(App.getToken()));
        click(Host.withText(alert, "取消"));

        HttpMethods.BASE_URL = closed;
        start();
        alert = shownDialog();
        assertTrue(Host.texts(alert).contains("网络错误"));
        // The URL is restored before "再试一次" is pressed, so the retry succeeds and main opens.
        HttpMethods.BASE_URL = Host.server().baseUrl();
        click(Host.withText(alert, "再试一次"));
        Host.next(MainActivity.class);
        assertNotNull(Host.server().userByToken(App.getToken()));
    }

    /** A forced update downloads (again after a failure) and installs the APK; an optional one, declined, goes on to the main screen. */
    @Test
    public void updateOfferDownloadsAndInstallsOrIsDeclined() {
        StubServer server = Host.server();
        App.getFirst();
        try {
            // A second argument of 1 gives the forced offer, whose cancel and close controls are
            // hidden and which ignores back; 0 gives the optional one later.
            server.setRelease(2, 1, "必须更新");
            SplashActivity splash = start();
            View offer = shownDialog();
            assertTrue(Host.texts(offer).contains("必须更新"));
            assertEquals(View.INVISIBLE, offer.findViewById(R.id.tv_upload_cancle).getVisibility());
            assertEquals(View.INVISIBLE, offer.findViewById(R.id.iv_upload_close).getVisibility());
            Dialog forced = Host.dialog();
            forced.onBackPressed();
            assertTrue(forced.isShowing());
            // The release changes to 3 after the offer is shown; the test expects the download to
            // fail and, once 2 is back, the retry to succeed.
            server.setRelease(3, 1, "必须更新");
            offer.findViewById(R.id.tv_upload_upload).performClick();
            ProgressBar progress = Host.dialog().findViewById(R.id.progress_update);
            TextView remark = Host.dialog().findViewById(R.id.tv_dialog_remark);
            Host.waitFor("a failed download", () -> "下载失败，点击重新下载".contentEquals(remark.getText()));
            server.setRelease(2, 1, "必须更新");
            ((View) progress.getParent()).performClick();
            Host.waitFor("the install toast", () -> "请找到程序并点击允许安装".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(100, progress.getProgress());
            File apk = new File(CommonUtils.getRootDirPath(splash), "evdadex-2.apk");
            // The finished file is named after release 2 and is exactly 32 KiB.
            assertEquals(32 * 1024, apk.length());
            // Before installing, the app asks for the unknown-sources settings with request code
            // 11111.
            ShadowActivity.IntentForResult settings = shadowOf(splash).getNextStartedActivityForResult();
            assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.intent.getAction());
            assertEquals(11111, settings.requestCode);
            // The queue is cleared, so the intent read after the cancelled result is the install
            // itself.
            shadowOf(Host.app()).clearNextStartedActivities();
            shadowOf(splash).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
            Intent install = shadowOf(Host.app()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertTrue(install.getData().getPath().endsWith("/evdadex-2.apk"));

            server.setRelease(2, 0, "修复了若干问题");
            start();
            offer = shownDialog();
            assertTrue(Host.texts(offer).contains("修复了若干问题"));
            assertEquals(View.VISIBLE, offer.findViewById(R.id.iv_upload_close).getVisibility());
            // The optional offer, once declined, continues to the main screen.
            click(offer.findViewById(R.id.tv_upload_cancle));
            Host.next(MainActivity.class);
        } finally {
            // Release 1 without the forced flag is restored even when an assertion above fails.
            server.setRelease(1, 0, "当前版本");
        }
    }

    private static SplashActivity start() {
        // Clearing first means later reads of the queue see only this splash's launches.
        shadowOf(Host.app()).clearNextStartedActivities();
        SplashActivity splash = Host.launch(SplashActivity.class, null);
        Host.grant(splash);
        Host.idleFor(2000);
        return splash;
    }

    private static void deny(SplashActivity splash) {
        // The answer array must match Contracts.PERMISSIONS in length.
        int[] results = new int[Contracts.PERMISSIONS.length];
        results[0] = PackageManager.PERMISSION_DENIED;
        Host.answer(splash, results);
        Host.settle();
    }

    private static View shownDialog() {
        Host.waitFor("a dialog", () -> Host.dialog() != null);
        return Host.dialog().getWindow().getDecorView();
    }

    private static void click(View view) {
        view.performClick();
        Host.settle();
    }

    private static View page(WelcomeActivity welcome, int position) {
        // This is the tag FragmentPagerAdapter gives page fragments; a page not yet created makes
        // the lookup return null.
        String tag = "android:switcher:" + R.id.vp_welcome + ":" + position;
        return welcome.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(R.id.iv_welcome);
    }

    /**
     * Real touch events go through the view's touch handling, which clicks only when the view is
     * clickable; performClick would run the listener regardless.
     */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes 50 ms after the down, at the same centre point.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        Host.settle();
    }
}
