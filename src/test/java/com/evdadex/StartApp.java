/*
 * Walks the launch path once and prints what each screen shows, for reading rather than asserting.
 * SplashActivity starts first, the permissions are granted, and two seconds pass. Whatever
 * activity the splash started is then launched by the class name in its intent. If that is not
 * MainActivity, it is treated as the welcome pager: the test pages to the last page and clicks the
 * one clickable page. The run ends by waiting for the user model and printing the main screen,
 * along with any dialog that is showing.
 */
package com.evdadex;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.evdadex.base.App;
import com.evdadex.ui.activity.MainActivity;
import com.evdadex.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start: Robolectric hosts App and the launcher as Android would, against the
 * stand-in server on loopback, and prints each screen the app shows until the main screen.
 * Run with: mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        System.out.println("stand-in server at " + Host.server().baseUrl());
        SplashActivity splash = Host.launch(SplashActivity.class, null);
        show(splash);
        System.out.println("(the user grants the permissions the app asks for)");
        Host.grant(splash);
        // The splash opens its next screen only after this delay, so Host.nextIntent can read it
        // afterwards.
        Host.idleFor(2000);
        Intent intent = Host.nextIntent();
        // The class is resolved from the intent, so one path handles both a first launch (welcome)
        // and a later one (main).
        Activity activity = Host.launch(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        show(activity);
        if (!(activity instanceof MainActivity)) {
            System.out.println("(the user pages to the last welcome page and taps it)");
            ViewPager pager = activity.findViewById(R.id.vp_welcome);
            pager.setCurrentItem(2, false);
            Host.settle();
            // Only a clickable page is clicked; StartFlowTest shows that only the third page is
            // clickable.
            for (int i = 0; i < pager.getChildCount(); i++) {
                View page = pager.getChildAt(i).findViewById(R.id.iv_welcome);
                if (page.isClickable()) {
                    page.performClick();
                }
            }
            activity = Host.next(MainActivity.class);
        }
        Host.waitFor("user info", () -> App.getModel() != null);
        Host.settle();
        show(activity);
    }

    private static void show(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName() + ": " + Host.texts(activity));
        // No dialog may be showing, hence the null check.
        Dialog dialog = Host.dialog();
        if (dialog != null) {
            System.out.println("   dialog: " + Host.texts(dialog.getWindow().getDecorView()));
        }
    }
}
