// Stand-in for LemonHello (not served by any registry here): a dialog description with a title,
// optional content and buttons, shown as a plain android.app.Dialog.
package net.lemonsoft.lemonhello;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Each show(Context) opens a new dialog: the title, the content when not empty, then one button per
 * action in the order added. The dialog closes only through LemonHelloView.hide().
 */
public class LemonHelloInfo {
    private final String title;
    private final String content;
    private final List<LemonHelloAction> actions = new ArrayList<>();
    private int titleColor = 0xFF333333;
    private boolean showStatusBar = false;

    LemonHelloInfo(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public LemonHelloInfo setTitleColor(int titleColor) {
        this.titleColor = titleColor;
        return this;
    }

    public LemonHelloInfo addAction(LemonHelloAction action) {
        actions.add(action);
        return this;
    }

    public boolean isShowStatusBar() {
        return showStatusBar;
    }

    public void show(Context context) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        final Dialog dialog = new Dialog(context);
        final LemonHelloView helloView = new LemonHelloView(dialog);
        int padding = dp(context, 16);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        root.setMinimumWidth(dp(context, 260));

        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextColor(titleColor);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setGravity(Gravity.CENTER);
        root.addView(titleView);

        if (!TextUtils.isEmpty(content)) {
            TextView contentView = new TextView(context);
            contentView.setText(content);
            contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            contentView.setGravity(Gravity.CENTER);
            contentView.setPadding(0, padding / 2, 0, 0);
            root.addView(contentView);
        }

        for (final LemonHelloAction action : actions) {
            Button button = new Button(context);
            button.setText(action.title);
            button.setTextColor(action.titleColor);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (action.delegate != null) {
                        action.delegate.onClick(helloView, LemonHelloInfo.this, action);
                    }
                }
            });
            root.addView(button, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private static int dp(Context context, float value) {
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }
}
