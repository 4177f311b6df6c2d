// Stand-in for Umeng MobclickAgent: the served analytics package cannot run here and analytics is
// an outside service, so these calls send nothing.
package com.umeng.analytics;

import android.content.Context;

/** Page-lifecycle hooks that do nothing. */
public final class MobclickAgent {

    private MobclickAgent() {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
