/*
 * Shows a news article in a WebView, with two share buttons and a reading-reward progress ring.
 * The article record comes from the "news_details" intent extra, and its id builds both the page
 * URL and the share URL. A background thread advances the shared App.currentProgress by one every
 * 111 ms for addcount steps, which is up to 90, a quarter of the 360 ring. When progress reaches
 * 360 it resets to 0 and calls presenter.taskReward, whose success callback shows the coin dialog.
 * After a run ends, scrolling down starts another run. Sharing sets isshare, and every onResume
 * then calls taskFinish until shareResult clears the flag.
 */
package com.evdadex.ui.activity;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evdadex.R;
import com.evdadex.base.App;
import com.evdadex.base.BaseActivity;
import com.evdadex.ui.listeners.DetailContract;
import com.evdadex.ui.models.GetCoinModel;
import com.evdadex.ui.models.NewsModel;
import com.evdadex.ui.presenter.DetailPresenter;
import com.evdadex.utils.Contracts;
import com.evdadex.utils.DialogUtils;
import com.evdadex.utils.LoadingDialog;
import com.evdadex.utils.ShareUtils;
import com.evdadex.utils.StringUtils;
import com.evdadex.widget.CircleProgressBar;

public class DetailActivity extends BaseActivity<DetailPresenter> implements DetailContract.View {

    @BindView(R.id.ibtn_bar_left)
    ImageButton ibtnBarLeft;
    @BindView(R.id.tv_top_name)
    TextView tvName;
    @BindView(R.id.web_detail)
    WebView mWebView;
    @BindView(R.id.progress_circular)
    CircleProgressBar circleProgressBar;
    @BindView(R.id.sv_details)
    ScrollView scrollView;
    /**
     * Created only when an article id exists; onPageFinished dismisses it.
     */
    LoadingDialog dialog;
    /**
     * Stays empty when no record is passed, and then setWebview loads no page.
     */
    String id = "";
    String share_url = "";
    NewsModel.Records model = null;

    @Override
    public DetailPresenter getPresenter() {
        return new DetailPresenter(this, this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_detail;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void initView() {
        // Expects the intent to carry extras; the record itself may be null.
        model = (NewsModel.Records) getIntent().getExtras().getSerializable("news_details");
        if (model != null) {
            id = model.getId();
        }
        // The share URL is videoUrl/id/openid, built only when the App model and its base exist;
        // otherwise it stays empty.
        if (App.getModel() != null && App.getModel().getBase() != null)
            share_url = App.videoUrl + "/" + id + "/" + StringUtils.nullStrToEmpty(App.getModel().getBase().getWxOpenid());
        initBarView();
        // setOnScrollChangeListener needs API 23, which is why initView is marked @RequiresApi(M).
        scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View view, int i, int i1, int i2, int i3) {
                // i1 is the new scroll Y and i3 the old one, so only downward scrolling counts,
                // and only after the previous run has set flag. This starts a fresh 90-step run.
                if (flag && i1 > i3) {
                    flag = false;
                    addcount = 90;
                    start = true;
                    showProgress();
                }
            }
        });
    }

    @Override
    public void initData() {

    }

    private void initBarView() {
        ibtnBarLeft.setVisibility(View.VISIBLE);
        ibtnBarLeft.setImageResource(R.drawable.ic_black_back);
        tvName.setVisibility(View.VISIBLE);
        tvName.setText("文章详情");
        setWebview();
        // Restores the ring from the shared progress so it continues from the value left on an
        // earlier screen.
        circleProgressBar.setTargetPercent(App.currentProgress);
        // Sizes the first run to end on a quarter boundary. For example, progress 200 gives 200 %
        // 90 = 20, so addcount is 70 and the run stops at 270; progress 180 gives a full 90 steps.
        if (App.currentProgress % 90 == 0) {
            addcount = 90;
        } else {
            addcount = 90 - (int) (App.currentProgress % 90);
        }
        showProgress();
    }

    /**
     * True once a run has ended, so the next downward scroll may start another.
     */
    boolean flag = false;
    /**
     * Steps left in the current run.
     */
    int addcount = 90;
    Thread thread;
    /**
     * Loop condition for the progress thread; the run's end and onDestroy clear it.
     */
    boolean start = true;

    /**
     * Each call starts a new worker thread. At 111 ms per step, a 90-step run takes about 10
     * seconds.
     */
    public void showProgress() {
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (start) {
                    try {
                        Thread.sleep(111);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Capping at 360 and zeroing addcount makes this the last step of the run, so
                    // the run stops at a full circle.
                    if (App.currentProgress + 1 >= 360) {
                        App.currentProgress = 360;
                        addcount = 0;
                    } else {
                        App.currentProgress = App.currentProgress + 1;
                    }
                    // When addcount is 1, this step is the last: the loop ends, and flag lets a
                    // scroll begin the next run.
                    if (addcount - 1 <= 0) {
                        start = false;
                        flag = true;
                        addcount = 0;
                    } else {
                        addcount--;
                    }

                    // Views are updated on the UI thread. The full-circle reset to 0 and the
                    // reward request also happen there, after the worker has set 360.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (App.currentProgress == 360) {
                                    App.currentProgress = 0;
                                    circleProgressBar.setTargetPercent(App.currentProgress);
                                    mPresenter.taskReward();
                                } else {
                                    circleProgressBar.setTargetPercent(App.currentProgress);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        });
        thread.start();
    }

    //打开新闻
    @SuppressLint("JavascriptInterface")
    public void setWebview() {
        mWebView.setWebViewClient(new WebViewClient() {
            // http/https链接在当前webview中打开
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true keeps every URL inside this view. Only http and https links are
                // loaded in place; other schemes are dropped.
                String scheme = url == null ? null : Uri.parse(url).getScheme();
                if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                    view.loadUrl(url);
                }
                return true;
            }

            @SuppressLint("NewApi")
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Not null here, because a page is loaded only after the dialog has been created.
                dialog.dismiss();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                //加载失败
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                //证书无效时不加载网页
                handler.cancel();
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.getSettings().setUseWideViewPort(true);// 可任意比例缩放
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setAppCacheEnabled(true);
        mWebView.getSettings().setBlockNetworkImage(false);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setMediaPlaybackRequiresUserGesture(true);
        mWebView.getSettings().setBuiltInZoomControls(true); // 设置显示缩放按钮
        mWebView.getSettings().setDefaultFontSize(15);
        mWebView.getSettings().setTextZoom(100);//设置文字大小
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // File access, and file-URL access to other origins, is turned off for the article page.
        mWebView.getSettings().setAllowFileAccess(false);// 不允许访问文件
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mWebView.getSettings().setAllowFileAccessFromFileURLs(false);
            mWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        }

        mWebView.getSettings().setJavaScriptEnabled(true); //启用js
        // LOAD_NO_CACHE fetches the page from the network each time instead of reusing cached
        // copies.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.getSettings().setAppCacheEnabled(true);
        mWebView.getSettings().setDatabaseEnabled(true);
        mWebView.getSettings().setGeolocationEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an HTTPS page load some insecure subresources, such as
            // images.
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Asks the parent ScrollView not to take the gesture, so the WebView gets its own
        // scrolling and zooming. Returning false still lets the WebView handle the event.
        mWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                ((WebView) view).requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
        // Without an id, nothing is loaded and dialog stays null.
        if (!id.isEmpty()) {
            String url = Contracts.DETAIL_TEXT + id;
            Log.e("地址为。。。。", "地址为--" + url);
            dialog = new LoadingDialog(mActivity);
            dialog.show();
            mWebView.loadUrl(url);
        }
    }

    @OnClick({R.id.ibtn_bar_left, R.id.ll_detail_share_wechat, R.id.ll_detail_share_friend})
    public void onclicks(View view) {
        switch (view.getId()) {
            case R.id.ibtn_bar_left:
                finish();
                break;
            case R.id.ll_detail_share_wechat:
                // The two share buttons differ only in the scene value passed to
                // ShareUtils.shareOther: 0 here, 1 below.
                share(0);
                break;
            case R.id.ll_detail_share_friend:
                share(1);
                break;
            default:
                break;
        }
    }

    boolean isshare = false;


    /**
     * Does nothing without a record. The share runs off the UI thread, and the cover is prefixed
     * with "http:", so it is taken to begin with "//".
     */
    public void share(final int scene) {
        if (model != null) {
            new Thread() {
                @Override
                public void run() {
                    // Set before the share starts, so the next onResume can report the share.
                    isshare = true;
                    ShareUtils.shareOther(share_url, scene, model.getTitle(), model.getAbstractInfo(), "http:" + model.getCover());
                }
            }.start();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // pauseTimers and resumeTimers act on all WebViews in the process, not only this one.
        mWebView.resumeTimers();
        // While isshare stays true, every resume calls taskFinish again; only the shareResult
        // callback clears it.
        if (isshare == true) {//若分享了，调用接口
            mPresenter.taskFinish();
        }
    }

    @Override
    public void shareResult() {
        isshare = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        mWebView.pauseTimers();
    }

    @Override
    public void success(GetCoinModel model) {
        // Reward callback after taskReward; shows the coin amount in a dialog.
        if (model != null) {
            DialogUtils.getCoin(mActivity, model.getRewardCoin() + "");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing start ends the progress loop at its next check, within one 111 ms step.
        start = false;
        if (mWebView != null) {
            mWebView.destroy();
        }
    }

    @Override
    public void showView(String result) {

    }
}
