// Stand-in for LemonBubble (not served by any registry here): a short success message with a tick,
// shown as a small dialog that closes itself.
package net.lemonsoft.lemonbubble;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Shows "✓" above a text and dismisses it after the given time. */
public final class LemonBubble {

    private LemonBubble() {
    }

    public static void showRight(Context context, String text, int millis) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        float density = context.getResources().getDisplayMetrics().density;
        int padding = Math.round(16 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(8 * density);
        root.setBackground(background);

        TextView tick = new TextView(context);
        tick.setText("✓");
        tick.setTextColor(0xFFFFFFFF);
        tick.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36);
        tick.setGravity(Gravity.CENTER);
        root.addView(tick);

        TextView message = new TextView(context);
        message.setText(text);
        message.setTextColor(0xFFFFFFFF);
        message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        message.setGravity(Gravity.CENTER);
        root.addView(message);

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setCancelable(false);
        dialog.show();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }, millis);
    }
}
