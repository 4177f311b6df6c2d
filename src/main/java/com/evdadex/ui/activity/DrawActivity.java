/*
 * Runs a prize draw screen. The intent supplies how many draws are left and a task id. A tap on
 * the draw area starts the spinning panel, and three seconds later a handler picks a weighted
 * random slot and asks the panel to stop there. When a DrawResultEvent arrives after the panel has
 * stopped, the slot chosen earlier (held in current_index) is mapped to a coin amount and sent to
 * the presenter with the task id. The presenter's success callback then shows the prize dialog and
 * lowers the remaining draw count on screen.
 */
package com.evdadex.ui.activity;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evdadex.R;
import com.evdadex.base.BaseActivity;
import com.evdadex.otto.DrawResultEvent;
import com.evdadex.ui.listeners.DrawContract;
import com.evdadex.ui.presenter.DrawPresenter;
import com.evdadex.utils.CommonUtils;
import com.evdadex.utils.DialogUtils;
import com.evdadex.utils.ToastUtils;
import com.evdadex.views.FilterDoubleClick;
import com.evdadex.widget.draw.LuckyMonkeyPanelView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.squareup.otto.Subscribe;

import java.util.Random;

public class DrawActivity extends BaseActivity<DrawPresenter> implements DrawContract.View {

    @BindView(R.id.ibtn_bar_left)
    ImageButton ibtnBarLeft;
    @BindView(R.id.tv_top_name)
    TextView tvName;
    @BindView(R.id.iv_draw_back)
    ImageView ivBack;
    @BindView(R.id.lucky_panel)
    LuckyMonkeyPanelView panelView;

    @BindView(R.id.tv_count)
    TextView tvCount;
    /**
     * Remaining draws, read from the "game_count" extra. A draw starts only while this is above
     * zero, and only success() lowers it, so a spin alone never uses up a draw.
     */
    int count = 0;
    int id = -1;
    /**
     * Coin amount of the latest reward. getReward sets it before calling the presenter so that
     * success() shows the same value in its dialog.
     */
    int coin = 0;

    /**
     * Slot picked by choose() when the handler stops the panel. It is kept so the later result
     * event pays out the slot the panel was told to land on.
     */
    int current_index = 0;

    @Override
    public DrawPresenter getPresenter() {
        return new DrawPresenter(this, this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_draw;
    }

    @Override
    public void initView() {
        // getExtras() must be non-null here. A missing key makes getInt return 0, which for
        // "task_id" replaces the -1 start value.
        count = getIntent().getExtras().getInt("game_count");
        id = getIntent().getExtras().getInt("task_id");
        initBarView();
    }

    private void initBarView() {
        ibtnBarLeft.setVisibility(View.VISIBLE);
        ibtnBarLeft.setImageResource(R.drawable.ic_black_back);
        ibtnBarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tvName.setVisibility(View.VISIBLE);
        tvName.setText("抽奖");

        tvCount.setText("可抽" + count + "次");

        Drawable draw = getResources().getDrawable(R.drawable.ic_draw_back);
        Glide.with(mActivity).load(draw).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {

                // The height is multiplied before dividing, so integer math keeps the ratio. For
                // example, a 750x1000 drawable on a 1080-wide screen gets a height of
                // 1000*1080/750 = 1440.
                int draw_w = resource.getIntrinsicWidth();
                int draw_h = resource.getIntrinsicHeight();

                int screenWidth = CommonUtils.getScreenWidth(mActivity);

                // scale the image to the screen width, keeping its aspect ratio
                int giftHeght = draw_h * screenWidth / draw_w;

                ViewGroup.LayoutParams params_image = ivBack.getLayoutParams();
                params_image.width = screenWidth;
                params_image.height = giftHeght;

                ivBack.setImageDrawable(resource);
            }
        });

    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.ll_draw})
    public void onclicks(View view) {
        switch (view.getId()) {
            case R.id.ll_draw:
                // Taps that FilterDoubleClick rejects only show the click_quick message. A tap
                // while the panel is already spinning does nothing at all.
                if (FilterDoubleClick.filter()) {
                    if (!panelView.isGameRunning()) {
                        if (count > 0) {
                            panelView.startGame();
                            // The stop is scheduled 3000 ms after the start, so each spin lasts at
                            // least three seconds. The draw count is not touched here; it changes
                            // only after the reward call succeeds.
                            handler.sendEmptyMessageDelayed(0, 3000);
                        } else {
                            ToastUtils.showToast(mActivity, "没有抽奖次数了,邀请好友获取抽奖次数");
                        }
                    }

                } else {
                    ToastUtils.showToast(mActivity, getResources().getString(R.string.click_quick));
                }
                break;
        }
    }

    /**
     * Receives the delayed message 0 posted by onclicks. It stops the panel only if the panel is
     * still running, so a message that arrives after the spin has ended changes nothing.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (panelView.isGameRunning()) {
                current_index = choose();
                panelView.tryToStop(current_index);
            }
        }
    };

    /**
     * Otto delivers this to the subscribed activity. The reward is requested only once the panel
     * reports it has stopped, using the slot saved when the stop was requested.
     */
    @Subscribe
    public void result(DrawResultEvent event) {
        if (event != null && !panelView.isGameRunning()) {
            getReward(current_index);
        }
    }

    /**
     * Maps slot 0 to 888, 1 to 188, 2 to 288 and 3 to 688 coins. Any other index leaves coin at
     * its previous value and still calls rewardTask.
     */
    public void getReward(int index) {
        switch (index) {
            case 0:
                coin = 888;
                break;
            case 1:
                coin = 188;
                break;
            case 2:
                coin = 288;
                break;
            case 3:
                coin = 688;
                break;
        }
        mPresenter.rewardTask(id, coin);
    }

    /**
     * nextInt(100) gives 0 to 99. Values 50 to 99 pick slot 1 (50%), 20 to 49 pick slot 2 (30%), 5
     * to 19 pick slot 3 (15%), and 0 to 4 pick slot 0 (5%). For example, 37 picks slot 2, which
     * getReward turns into 288 coins.
     */
    public int choose() {
        Random rand = new Random();
        int luck;
        int index = rand.nextInt(100);
        if (index >= 50) {
            luck = 1;
        } else if (index >= 20 && index < 50) {
            luck = 2;
        } else if (index >= 5 && index < 20) {
            luck = 3;
        } else {
            luck = 0;
        }
        Log.e("产生的数字", "最后生成的数字为----》" + index);
        Log.e("产生的数字", "最后对应的下标为----》" + luck);

        return luck;
    }

    /**
     * Runs only after the presenter's reward request succeeds, so a failed request leaves both the
     * count and its label unchanged.
     */
    @Override
    public void success() {
        DialogUtils.showDraw(mActivity, coin);
        count--;
        tvCount.setText("可抽" + count + "次");
    }
}
