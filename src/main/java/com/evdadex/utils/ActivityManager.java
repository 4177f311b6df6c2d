/*
 * Tracks open activities in one static stack so code can find the topmost one, finish them all, or
 * end the process. Activities enter through addActivity and leave through RemoveActivity; the
 * singleton only gives access to the shared stack.
 */
package com.evdadex.utils;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Keeps the stack of live activities.
 */
public class ActivityManager {
    private static ActivityManager instance;
    private static Stack<Activity> activityStack = new Stack<>();

    private ActivityManager() {
    }

    /**
     * Synchronized so that concurrent first calls still create a single instance.
     */
    public static synchronized ActivityManager getInstance() {
        if (instance == null) {
            instance = new ActivityManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void RemoveActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
        }
    }

    /**
     * Returns the most recently added activity still in the stack, or null when the stack is
     * empty.
     */
    public Activity currentActivity() {
        if (activityStack.isEmpty()) {
            return null;
        }
        return activityStack.lastElement();
    }

    public void finishAllActivity() {
        // Loops over a copy, so the stack can change while activities finish without breaking the
        // iteration.
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        // Empties the stack even of entries skipped above because they were null or already
        // finishing.
        activityStack.clear();
    }

    public void appExit(Context context) {
        try {
            finishAllActivity();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even when finishing threw, because that exception is caught above.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
