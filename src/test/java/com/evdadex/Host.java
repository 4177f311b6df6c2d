package com.evdadex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdadex.base.App;
import com.evdadex.net.HttpMethods;
import com.evdadex.ui.activity.MainActivity;
import com.evdadex.ui.activity.SplashActivity;
import com.evdadex.utils.ActivityManager;
import com.evdadex.utils.Contracts;
import com.evdadex.views.FilterDoubleClick;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * The host's part, as Android would do it under Robolectric: the stand-in server on loopback,
 * activities started from the intents the app sends, permissions granted as a user would, the main
 * looper run while replies arrive. Used by the start (StartApp) and the tests.
 */
public class Host {
    private static StubServer server;
    private static final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void startHost() throws Exception {
        reset();
        server();
    }

    @After
    public void stopHost() {
        tearDown();
    }

    /** Starts the stand-in server once per JVM and points the app at it. */
    public static StubServer server() {
        if (server == null) {
            server = StubServer.start(0);
        }
        HttpMethods.BASE_URL = server.baseUrl();
        return server;
    }

    /** A loopback address where nothing listens, for a network failure. */
    public static String closedUrl() throws IOException {
        ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        int port = socket.getLocalPort();
        socket.close();
        return "http://127.0.0.1:" + port + "/v1/";
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until cond holds, waiting for replies from background threads (10 s at most). */
    public static void waitFor(String what, BooleanSupplier cond) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    /** Lets background replies arrive and the main looper run for a moment. */
    public static void settle() {
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Creates and shows an activity as Android would, and keeps it to be destroyed by {@link #tearDown()}. */
    public static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    /** The controller of an activity launched through the host, to pause, resume or destroy it. */
    public static ActivityController<?> controller(Activity activity) {
        for (ActivityController<?> controller : controllers) {
            if (controller.get() == activity) {
                return controller;
            }
        }
        throw new AssertionError("not launched by the host: " + activity);
    }

    /** The component of the next activity the app started, waiting for it. */
    public static Intent nextIntent() {
        waitFor("an activity to start", () -> shadowOf(app()).peekNextStartedActivity() != null);
        return shadowOf(app()).getNextStartedActivity();
    }

    /** Launches the next activity the app started, which must be of class cls. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Class<T> cls) {
        Intent intent = nextIntent();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return launch(cls, intent);
    }

    /** The user answers the permission request the splash made, as the permission screen would. */
    public static void answer(SplashActivity splash, int[] results) {
        Intent asked = shadowOf(app()).getNextStartedActivity();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, asked.getAction());
        String[] names = asked.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        assertEquals(Arrays.asList(Contracts.PERMISSIONS), Arrays.asList(names));
        Intent answer = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
        shadowOf(splash).receiveResult(asked, Activity.RESULT_OK, answer);
    }

    /** The user grants every permission the splash asked for. */
    public static void grant(SplashActivity splash) {
        shadowOf(app()).grantPermissions(Contracts.PERMISSIONS);
        answer(splash, new int[Contracts.PERMISSIONS.length]);
    }

    /** From the launcher through splash and login to the main screen, as on a later launch. */
    public static MainActivity startToMain() {
        server();
        App.getFirst();
        SplashActivity splash = launch(SplashActivity.class, null);
        grant(splash);
        idleFor(2000);
        MainActivity main = next(MainActivity.class);
        waitFor("user info", () -> App.getModel() != null);
        return main;
    }

    /** Clears what the app keeps in static fields, so each test starts like a fresh process. */
    public static void reset() throws Exception {
        ShadowDialog.reset();
        ActivityManager.getInstance().finishAllActivity();
        App.setModel(null);
        App.setToken("");
        App.setUploadModel(null);
        App.isopen = false;
        App.type = 0;
        App.currentProgress = 0;
        Field last = FilterDoubleClick.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, -1);
    }

    /** Destroys the activities a test launched, so none stays registered on the bus. */
    public static void tearDown() {
        for (ActivityController<?> controller : controllers) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already destroyed
            }
        }
        controllers.clear();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The user comes back to the main screen, which fetches the user info again, here with these coins. */
    public static void comeBack(MainActivity main, int coins) {
        controller(main).pause().resume();
        waitFor("user info", () -> App.getModel().getBase().getCoinRemain() == coins);
    }

    /** A pull past the end of a refresh layout's list: down (dy > 0) to refresh, up to load more. */
    public static void pull(SmartRefreshLayout srl, int dy) {
        srl.getChildAt(0).scrollTo(0, dy < 0 ? Integer.MAX_VALUE / 2 : 0);
        float x = srl.getWidth() / 2f;
        float y = srl.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= 6; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 6 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent e = MotionEvent.obtain(t, t + 10 * i, action, x, y + dy * Math.min(i, 5) / 5f, 0);
            srl.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    /** The text of view id in the list's rows at these positions, bound as the adapter binds them. */
    @SuppressWarnings("unchecked")
    public static List<String> rows(RecyclerView rv, int id, int... positions) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = rv.getAdapter();
        List<String> out = new ArrayList<>();
        for (int position : positions) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, adapter.getItemViewType(position));
            adapter.bindViewHolder(holder, position);
            out.add(((TextView) holder.itemView.findViewById(id)).getText().toString());
        }
        return out;
    }

    /** The texts a user sees in a view tree, in order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The dialog shown last that is still showing, or null. */
    public static Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** Finds the shown view with exactly this text in a tree. */
    public static View withText(View root, String text) {
        if (!root.isShown()) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
