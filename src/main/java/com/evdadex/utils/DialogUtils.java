/*
 * Static helpers that build and show modal dialogs, LemonHello alerts, LemonBubble toasts and
 * popup windows, and report the user's choice back through small one-method callback interfaces.
 * Upload and UploadApk rely on two shared static fields. status records how the update prompt was
 * closed, so its dismiss listener can tell a confirm from a cancel. downloadId keeps the
 * PRDownloader task so a tap on the progress dialog can resume it. share and getCoin need an
 * Activity because popAlpha changes that activity's window attributes, and share restores full
 * alpha when its popup closes. Every AlertDialog here gets a BitmapDrawable window background and
 * ignores outside touches.
 */
package com.evdadex.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evdadex.R;
import com.evdadex.ui.models.UploadModel;
import com.downloader.OnDownloadListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;
import com.downloader.Status;

import net.lemonsoft.lemonbubble.LemonBubble;
import net.lemonsoft.lemonhello.LemonHello;
import net.lemonsoft.lemonhello.LemonHelloAction;
import net.lemonsoft.lemonhello.LemonHelloInfo;
import net.lemonsoft.lemonhello.LemonHelloView;
import net.lemonsoft.lemonhello.interfaces.LemonHelloActionDelegate;

public class DialogUtils {
    /**
     * Id of the download most recently started by UploadApk; being static, each new download
     * overwrites it, and the tap-to-resume listener always targets the latest one.
     */
    static int downloadId;
    /**
     * 1 means the update prompt is open and unanswered, 0 means it was closed with cancel or the
     * close icon, and 2 means it was confirmed; only 2 stops the dismiss listener from calling
     * cancle.
     */
    static int status = 1;

    /**
     * Shows the update prompt: confirm calls sure, and any other way of closing calls cancle from
     * the dismiss listener; a forced update (getIs_forced() == 1) hides both exits and blocks the
     * back key, so confirm is the only way out.
     */
    public static void Upload(Context ctx, UploadModel.Upload upload, DialogUpload dialogUpload) {
        // Reset is required because status is static: a 2 left over from an earlier confirmed
        // prompt would otherwise suppress cancle for this one.
        status = 1;
        final AlertDialog dialog = new AlertDialog.Builder(ctx).create();
        View view = LayoutInflater.from(ctx).inflate(R.layout.dialog_upload, null);
        dialog.setView(view);
        ImageView iv_upload_close = view.findViewById(R.id.iv_upload_close);
        TextView tv_content = view.findViewById(R.id.tv_upload_content);
        TextView tv_upload_cancle = view.findViewById(R.id.tv_upload_cancle);
        TextView tv_upload_upload = view.findViewById(R.id.tv_upload_upload);
        // INVISIBLE rather than GONE keeps the hidden buttons' space, so the layout looks the same
        // in both modes.
        if (upload.getIs_forced() != 1) {
            tv_upload_cancle.setVisibility(View.VISIBLE);
            iv_upload_close.setVisibility(View.VISIBLE);
        } else {
            tv_upload_cancle.setVisibility(View.INVISIBLE);
            iv_upload_close.setVisibility(View.INVISIBLE);
        }
        tv_content.setText(StringUtils.nullStrToEmpty(upload.getContent()));

        tv_upload_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                status = 0;
                dialog.dismiss();
            }
        });
        iv_upload_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                status = 0;
                dialog.dismiss();
            }
        });
        tv_upload_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set before dismiss so the dismiss listener, which reads status, sees 2 and skips
                // cancle; otherwise a confirm would fire both callbacks.
                status = 2;
                if (dialogUpload != null) {
                    dialogUpload.sure();
                }
                dialog.dismiss();
            }
        });

        // Runs on every close, including the confirm button and the back key when cancelable, so
        // the status check is what separates confirm from cancel.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (status != 2 && dialogUpload != null) {
                    dialogUpload.cancle();
                }
            }
        });
        dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
        dialog.setCanceledOnTouchOutside(false);
        // Non-forced prompts can be closed with back, which leaves status at 1 and therefore still
        // calls cancle.
        dialog.setCancelable(upload.getIs_forced() != 1);
        dialog.show();
    }

    /**
     * sure runs on confirm, just before the dialog closes; cancle runs after any other close.
     */
    public interface DialogUpload {
        void sure();

        void cancle();
    }

    /**
     * 下载apk
     */
    public static void UploadApk(Context ctx, String apk, DialogSuccess dialogSuccess) {
        // Shows a progress dialog and downloads the APK into CommonUtils.getRootDirPath(ctx) under
        // the URL's last path segment, then hands the saved path to dialogSuccess.
        final AlertDialog dialog = new AlertDialog.Builder(ctx).create();
        View view = LayoutInflater.from(ctx).inflate(R.layout.dialog_update, null);
        dialog.setView(view);
        final ProgressBar progressBar = view.findViewById(R.id.progress_update);
        final TextView tv_remark = view.findViewById(R.id.tv_dialog_remark);
        progressBar.setProgress(0);
        // The download only starts when the string contains "apk" somewhere; otherwise the dialog
        // shows an idle progress bar, and tapping it acts on whatever downloadId already holds.
        if (apk.contains("apk")) {
            String[] array = apk.split("/");
            // The file name is the last segment after splitting on "/", so a URL ending in
            // ".../dl/app.apk" is saved as "app.apk".
            String filename = array[array.length - 1];
            downloadId = PRDownloader.download(apk, CommonUtils.getRootDirPath(ctx), filename).build()
                    .setOnProgressListener(new OnProgressListener() {
                        @Override
                        public void onProgress(Progress progress) {
                            // Percentage computed in long arithmetic before the cast, so large
                            // files can't overflow: 2,500,000 of 10,000,000 bytes gives
                            // 250,000,000 / 10,000,000 = 25.
                            progressBar.setProgress((int) (progress.currentBytes * 100 / progress.totalBytes));
                        }
                    }).setOnStartOrResumeListener(new OnStartOrResumeListener() {
                        @Override
                        public void onStartOrResume() {
                            tv_remark.setText("安装包正在下载中请耐心等待");
                        }
                    }).start(new OnDownloadListener() {
                        @Override
                        public void onDownloadComplete() {
                            // With a null callback the dialog is not dismissed here and stays open
                            // at full progress.
                            if (dialogSuccess != null) {
                                dialogSuccess.downloadSuccess(CommonUtils.getRootDirPath(ctx) + "/" + filename);
                                dialog.dismiss();
                            }
                        }

                        @Override
                        public void onError(com.downloader.Error error) {
                            // The text only invites a retry; the actual resume happens in the
                            // view's click listener below.
                            tv_remark.setText("下载失败，点击重新下载");
                        }
                    });
        }
        // A tap anywhere on the dialog content resumes the download only if it is cancelled,
        // paused or failed; taps while it is running or queued do nothing.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Status.CANCELLED == PRDownloader.getStatus(downloadId)
                        || Status.PAUSED == PRDownloader.getStatus(downloadId)
                        || Status.FAILED == PRDownloader.getStatus(downloadId)) {
                    PRDownloader.resume(downloadId);
                }
            }
        });
        dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
        dialog.setCanceledOnTouchOutside(false);
        // The back key can still close this dialog; closing it does not stop the download.
        dialog.show();
    }

    /**
     * Shows a warning alert with two actions and returns its LemonHelloInfo so the caller keeps a
     * handle. "取消" hides it and exits the app through ActivityManager.appExit, while "同意" hides it
     * and calls permisson.
     */
    public static LemonHelloInfo PermissionDialog(Context ctx, DialogPermisson dialogPermisson) {
        LemonHelloInfo info = LemonHello.getWarningHello("权限获取失败，将无法正常使用，是否重新同意", "")
                .setTitleColor(Color.parseColor("#333333"))
                .addAction(new LemonHelloAction("取消", new LemonHelloActionDelegate() {
                    @Override
                    public void onClick(LemonHelloView view, LemonHelloInfo helloInfo, LemonHelloAction action) {
                        view.hide();
                        // The alert is hidden first, then the app exit runs.
                        ActivityManager.getInstance().appExit(ctx);
                    }
                })).addAction(new LemonHelloAction("同意", Color.parseColor("#EC414D"), new LemonHelloActionDelegate() {
                    @Override
                    public void onClick(LemonHelloView view, LemonHelloInfo helloInfo, LemonHelloAction action) {
                        view.hide();
                        if (dialogPermisson != null) {
                            dialogPermisson.permisson();
                        }
                    }
                }));
        info.show(ctx);
        return info;
    }

    /**
     * Called only when the user picks the agree action; declining exits the app, so there is no
     * decline callback.
     */
    public interface DialogPermisson {
        void permisson();
    }


    /**
     * Success alert reporting the prize, e.g. num 50 gives the message "抽中50金币"; its single action
     * only hides it.
     */
    public static void showDraw(Context ctx, int num) {
        LemonHelloInfo info = LemonHello.getSuccessHello("恭喜", "抽中" + num + "金币").addAction(
                new LemonHelloAction("确定", Color.parseColor("#FF422D"), new LemonHelloActionDelegate() {
                    @Override
                    public void onClick(LemonHelloView view, LemonHelloInfo helloInfo, LemonHelloAction action) {
                        view.hide();
                    }
                })
        );
        info.show(ctx);
    }

    /**
     * Shows a 1500 ms bubble, then runs the callback after 1800 ms, about 300 ms after the
     * bubble's display time ends.
     */
    public static void showWithDraw(Context ctx, DialogResult dialogResult) {
        LemonBubble.showRight(ctx, "提现申请中,请耐心等待", 1500);
        // The no-argument Handler binds to the calling thread's Looper, so this must be called
        // from a thread that has one, normally the UI thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (dialogResult != null) {
                    dialogResult.result();
                }
            }
        }, 1800);
    }

    /**
     * Invoked once, 1800 ms after showWithDraw is called.
     */
    public interface DialogResult {
        void result();
    }

    /**
     * Reuses the share-remark layout as a bind prompt: "以后再说" just closes, and "复制链接" copies url
     * to the clipboard, shows a toast and closes.
     */
    public static void bindWechat(Context ctx, final String remark, final String url) {
        final AlertDialog dialog = new AlertDialog.Builder(ctx).create();
        View view = LayoutInflater.from(ctx).inflate(R.layout.dialog_share_remark, null);
        dialog.setView(view);
        TextView tv_title = view.findViewById(R.id.tv_dialog);
        TextView tv_cancle = view.findViewById(R.id.tv_cancle);
        TextView tv_content = view.findViewById(R.id.tv_share_wechat);
        TextView tv_bottom = view.findViewById(R.id.tv_ok);
        tv_bottom.setTextColor(ctx.getResources().getColor(R.color.text_red_color_one));
        tv_title.setText("绑定收款微信号");

        tv_cancle.setVisibility(View.VISIBLE);
        tv_cancle.setText("以后再说");
        tv_bottom.setText("复制链接");
        StringFormatUtil formatUtil = new StringFormatUtil(ctx);
        // remark must not be null, because isEmpty is called on it. The content is replaced only
        // when remark contains "微信"; the StringFormatUtil setters must run before fillColor, whose
        // result becomes the text. Any other remark leaves the layout's own text.
        if (!remark.isEmpty()) {
            if (remark.contains("微信")) {
                formatUtil.setAllstr(remark);
                formatUtil.setStr("微信");
                formatUtil.setColor(R.color.text_red_color_one);
                tv_content.setText(formatUtil.fillColor());
            }
        }


        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // Fetched once when the dialog is built and captured by the click listener below.
        final ClipboardManager clipboardManager = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
        tv_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "Label" is only the clip's description label; the copied text is url alone.
                ClipData mClipData = ClipData.newPlainText("Label", url);
                // 将ClipData内容放到系统剪贴板里。
                clipboardManager.setPrimaryClip(mClipData);
                ToastUtils.showToast(ctx, "复制成功");
                dialog.dismiss();
            }
        });

        dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Shows the withdrawal-remark layout as is; its single button only closes the dialog.
     */
    public static void WithdrawRemark(Context ctx) {
        final AlertDialog dialog = new AlertDialog.Builder(ctx).create();
        View view = LayoutInflater.from(ctx).inflate(R.layout.dialog_withdraw_remark, null);
        dialog.setView(view);
        TextView tv_bottom = view.findViewById(R.id.tv_ok);

        tv_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }

    /**
     * Bottom popup, full screen width and one third of screen height, offering two share targets.
     * Each target calls ShareUtils.shareWeb, then dialogShare, then closes the popup. The activity
     * is dimmed to alpha 0.5 while it is open.
     */
    public static void share(Activity ctx, String url, DialogShare dialogShare) {
        View view = LayoutInflater.from(ctx).inflate(R.layout.dialog_share, null);
        TextView tv_cancle = view.findViewById(R.id.tv_cancle);
        TextView tv_share_wechat = view.findViewById(R.id.tv_share_wechat);
        TextView tv_share_wechat_friend = view.findViewById(R.id.tv_share_wechat_friend);
        //创建popupWindow
        final PopupWindow popupWindow = new PopupWindow(view, CommonUtils.getScreenWidth(ctx), CommonUtils.getScreenHight(ctx) / 3);
        popupWindow.setAnimationStyle(R.style.share_pop_anim_style);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Applied before showing; the dismiss listener at the end resets it to 1, so every way of
        // closing undims the activity.
        popAlpha(0.5f, ctx);
        popupWindow.setTouchable(true);
        // Focusable plus outside-touchable with a background set means a tap outside or the back
        // key closes the popup, which also runs the dismiss listener.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);


        // On API 24 and up the popup is anchored to the activity's decor view; older versions
        // anchor it to the popup's own inflated view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            popupWindow.showAtLocation(ctx.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        } else {
            popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        }

        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        tv_share_wechat_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 1: 朋友圈
                ShareUtils.shareWeb(url, 1);
                if (dialogShare != null) {
                    dialogShare.share();
                }
                popupWindow.dismiss();
            }
        });
        tv_share_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 0: 微信好友
                ShareUtils.shareWeb(url, 0);
                if (dialogShare != null) {
                    dialogShare.share();
                }
                popupWindow.dismiss();
            }
        });


        // Registered after showAtLocation, but the popup can only close through user input, which
        // comes later, so the restore still runs.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popAlpha(1f, ctx);
            }
        });
    }

    /**
     * Called after either share target is tapped, right after ShareUtils.shareWeb is invoked.
     */
    public interface DialogShare {
        void share();
    }

    /**
     * Remark dialog in two modes. isCancle == 0 shows a cancel button and labels the main button
     * "确定"; any other value removes cancel (GONE) and uses "知道了". The main button calls logout in
     * both modes, while cancel only closes. remark must not be null, and an empty one keeps the
     * layout text.
     */
    public static void shareRemark(Context ctx, String remark, int isCancle, DialogOut dialogOut) {
        final AlertDialog dialog = new AlertDialog.Builder(ctx).create();
        View view = LayoutInflater.from(ctx).inflate(R.layout.dialog_share_remark, null);
        dialog.setView(view);
        TextView tv_cancle = view.findViewById(R.id.tv_cancle);
        TextView tv_content = view.findViewById(R.id.tv_share_wechat);
        TextView tv_bottom = view.findViewById(R.id.tv_ok);

        if (isCancle == 0) {
            tv_cancle.setVisibility(View.VISIBLE);
            tv_bottom.setText("确定");
        } else {
            tv_cancle.setVisibility(View.GONE);
            tv_bottom.setText("知道了");
        }
        if (!remark.isEmpty()) {
            tv_content.setText(remark);
        }
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        tv_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialogOut != null) {
                    dialogOut.logout();
                }
                dialog.dismiss();
            }
        });
        dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Called only from the main button, before the dialog is dismissed.
     */
    public interface DialogOut {
        void logout();
    }

    /**
     * Red-packet dialog that fades in over 1500 ms. A tap anywhere on its content calls wechat and
     * closes it; the back key closes it without the callback.
     */
    public static void homeRedPacket(Context ctx, DialogBind dialogBind) {
        final AlertDialog dialog = new AlertDialog.Builder(ctx).create();
        View view = LayoutInflater.from(ctx).inflate(R.layout.dialog_red_packet, null);
        // Alpha animation from fully transparent (0) to opaque (1).
        Animation alpha = new AlphaAnimation(0, 1);
        alpha.setDuration(1500);
        view.setAnimation(alpha);

        dialog.setView(view);
        dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
        dialog.setCanceledOnTouchOutside(false);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialogBind != null) {
                    dialogBind.wechat();
                }
                dialog.dismiss();
            }
        });

        dialog.show();

    }


    /**
     * Called when the red-packet view is tapped, before the dialog closes.
     */
    public interface DialogBind {
        void wechat();
    }

    /**
     * Receives the saved file's path, built as the root directory, then "/", then the file name
     * taken from the URL.
     */
    public interface DialogSuccess {
        void downloadSuccess(String path);
    }

    /**
     * Centered 180 × 180 dp popup showing "+" followed by coin, e.g. "+20". It closes after 1500
     * ms or on a tap, whichever comes first.
     */
    public static void getCoin(Activity ctx, String coin) {
        View view = LayoutInflater.from(ctx).inflate(R.layout.dialog_show_coin, null);
        TextView tv_coin = view.findViewById(R.id.tv_get_coin);
        tv_coin.setText("+" + coin);

        final PopupWindow popupWindow = new PopupWindow(view, CommonUtils.dip2px(ctx, 180f), CommonUtils.dip2px(ctx, 180f));
        popupWindow.setAnimationStyle(R.style.share_pop_anim_style);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Alpha 1 leaves the activity fully opaque, so unlike share no dismiss listener is needed
        // to restore it; FLAG_DIM_BEHIND is still added.
        popAlpha(1f, ctx);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            popupWindow.showAtLocation(ctx.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        } else {
            popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tap and the delayed message can both fire; the isShowing check turns the
                // second close into a no-op.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });


        // Bound to the calling thread's Looper; any message it receives closes the popup, and the
        // one sent below uses what = 0.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        };

        handler.sendEmptyMessageDelayed(0, 1500);
    }

    /**
     * Sets the activity window's alpha (0 transparent to 1 opaque) and adds FLAG_DIM_BEHIND;
     * setAttributes is what applies the changed params. The flag is never cleared here.
     */
    public static void popAlpha(float alpha, Activity ctx) {
        WindowManager.LayoutParams layoutParams = ctx.getWindow().getAttributes();
        layoutParams.alpha = alpha;
        ctx.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ctx.getWindow().setAttributes(layoutParams);
    }
}
