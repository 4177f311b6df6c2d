/*
 * Wraps a loading AlertDialog for one Activity. The constructor builds the dialog inside
 * runOnUiThread, and show and dismiss post to the UI thread as well, each guarded by the dialog's
 * showing state. When constructed off the UI thread, dialog and the text views stay null until
 * that runnable runs, and show ignores a null dialog. setContent and isvisibility touch views
 * directly, so they need the UI thread and a finished construction.
 */
package com.evdadex.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdadex.R;

public class LoadingDialog {
    AlertDialog dialog;
    Activity activity;
    LinearLayout loadingLayout;
    TextView loadingText;
    /**
     * Always overwritten in the constructor before the UI runnable reads it, so the initial text
     * is "正在加载...".
     */
    String text = "";

    public LoadingDialog(final Activity context) {
        activity = context;
        text = "正在加载...";
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Outside touches can't close the dialog (set below), but the back key still can.
                dialog = new AlertDialog.Builder(context, R.style.AlertDialogStyle).create();
                View view = LayoutInflater.from(context).inflate(R.layout.activity_loading, null);
                loadingLayout = view.findViewById(R.id.ll_loading);
                loadingText = view.findViewById(R.id.tv_loading_txt);
                loadingText.setText(text);
                dialog.getWindow().setBackgroundDrawableResource(R.drawable.shape_tran_back);
                dialog.setView(view);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                    }
                });
            }
        });

    }

    /**
     * Changes the label directly; call it on the UI thread after the constructor's runnable has
     * run.
     */
    public void setContent(String content) {
        loadingText.setText(content);
    }

    public void show() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A repeated show while already visible does nothing; any exception from show
                    // is printed and swallowed, so callers never see it.
                    if (dialog != null && !dialog.isShowing())
                        dialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }
    /**
     * Makes the inner layout fully transparent while the dialog itself stays showing.
     */
    public void isvisibility() {
        loadingLayout.setAlpha(0);
    }

    public void dismiss() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Dismissing a dialog that is not showing, or not yet built, does nothing.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
