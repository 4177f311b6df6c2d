/*
 * Gives every screen the same lifecycle. onCreate sets the layout from getLayout, locks portrait,
 * binds views with ButterKnife, registers on AppBus, gets the presenter from the subclass, records
 * the activity in ActivityManager, and only then calls initView and initData. onDestroy undoes the
 * binding, the bus registration and the activity tracking. In between it hides the soft keyboard
 * when a tap lands outside a focused EditText and reports resume and pause to Umeng analytics. It
 * can also check through AppOpsManager whether notifications are allowed.
 */
package com.evdadex.base;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evdadex.ui.activity.MainActivity;
import com.evdadex.utils.ActivityManager;
import com.evdadex.utils.CommonUtils;
import com.evdadex.utils.StatusBarFontManager;
import com.evdadex.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Subclasses choose the presenter type T and supply the layout, the presenter, view setup and data
 * loading through the four abstract methods.
 */
public abstract class BaseActivity<T extends BasePresenter> extends AppCompatActivity {
    /**
     * Filled by getPresenter during onCreate, before initView and initData run, so both can use
     * it.
     */
    protected T mPresenter;
    /**
     * Always this after onCreate, but it is assigned after getPresenter, so a getPresenter
     * implementation that reads mActivity sees null.
     */
    protected Activity mActivity;
    private Unbinder unbinder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must exist before ButterKnife.bind, or the bound views cannot be found.
        setContentView(getLayout());
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The Unbinder is kept so onDestroy can release the bound views.
        unbinder = ButterKnife.bind(this);
        AppBus.getInstance().register(this);
        mPresenter = getPresenter();
        mActivity = this;
        ActivityManager.getInstance().addActivity(this);
        // MainActivity skips setStatusBarFont, and every other screen gets the light status bar
        // treatment.
        if (mActivity instanceof MainActivity) {
        } else {
            setStatusBarFont();
        }
        // Runs last, so subclasses can rely on bound views, bus registration and a ready
        // presenter.
        initView();
        initData();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, so one tap triggers at most one keyboard close rather than
        // one per move event.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                CommonUtils.closeSoftInput(mActivity);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch is outside its window
     * rectangle; null or other views give false. Example: a field at left 100, top 200, 300 wide
     * and 50 high spans x 100..400 and y 200..250, so a touch at (50, 220) returns true. The
     * strict comparisons also count a touch exactly on an edge, such as x = 100, as outside.
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if ((v != null) && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0];
            int top = l[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the views bound in onCreate; this must run after super.onDestroy so no subclass
        // uses them afterwards.
        unbinder.unbind();
        AppBus.getInstance().unregister(this);
        ActivityManager.getInstance().RemoveActivity(this);
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public boolean isNotificationEnabled(Context context) {
        AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;
        Class appOpsClass = null;
        try {
            appOpsClass = Class.forName(AppOpsManager.class.getName());
            Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
            Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");
            // The field is static, so the object passed to get is ignored.
            int value = (int) opPostNotificationValue.get(Integer.class);
            return ((int) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
        } catch (ClassNotFoundException | NoSuchMethodException | NoSuchFieldException | InvocationTargetException | IllegalAccessException e) {
            e.printStackTrace();
        }
        return false;
    }

    public abstract T getPresenter();

    public abstract int getLayout();

    public abstract void initView();

    public abstract void initData();

    protected void showToast(String msg) {
        ToastUtils.showToast(this, msg);
    }

    /**
     * On API 19 to 22 it adds the translucent status flag to the window attributes, and on API 23
     * and up it asks for a light status bar with dark icons. The two StatusBarFontManager helpers
     * then run on every API level.
     */
    public void setStatusBarFont() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        StatusBarFontManager.MIUISetStatusBarLightMode(getWindow(), true);
        StatusBarFontManager.FlymeSetStatusBarLightMode(getWindow(), true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mActivity is this by now, so analytics sees the same activity that onPause reports.
        MobclickAgent.onResume(mActivity);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(mActivity);
    }

}
