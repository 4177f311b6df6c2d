/*
 * Shows channel categories, passed as a JSON list in the "data" extra, as one tappable label each
 * in a wrapping LineFeedView. initView parses the list and sets up the back button and title.
 * initData builds the labels only when parsing gave a non-empty list. A tap posts ChooseSortEvent
 * with the label's index on AppBus and closes the screen.
 */
package com.evdadex.ui.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.evdadex.R;
import com.evdadex.base.AppBus;
import com.evdadex.base.BaseActivity;
import com.evdadex.base.BasePresenter;
import com.evdadex.otto.ChooseSortEvent;
import com.evdadex.ui.models.SortModel;
import com.evdadex.utils.CommonUtils;
import com.evdadex.widget.LineFeedView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SortActivity extends BaseActivity {
    /**
     * Starts empty and is replaced by the parsed list; a failed parse leaves it empty.
     */
    List<SortModel> sorts = new ArrayList<>();
    @BindView(R.id.ibtn_bar_left)
    ImageButton ibtnBarLeft;
    @BindView(R.id.tv_top_name)
    TextView tvName;
    @BindView(R.id.lfv_sort)
    LineFeedView lfv;

    @Override
    public void initView() {
        // Any exception, such as a missing extra or malformed JSON, is printed and leaves sorts
        // unchanged.
        try {
            Gson gson = new Gson();
            String data = getIntent().getExtras().getString("data");
            Type listtype = new TypeToken<List<SortModel>>() {
            }.getType();
            sorts = gson.fromJson(data, listtype);
        } catch (Exception e) {
            e.printStackTrace();
        }
        initBarView();
    }

    private void initBarView() {
        ibtnBarLeft.setVisibility(View.VISIBLE);
        ibtnBarLeft.setImageResource(R.drawable.ic_black_back);
        ibtnBarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvName.setVisibility(View.VISIBLE);
        tvName.setText("频道选择");
    }

    @Override
    public void initData() {
        if (sorts != null && sorts.size() > 0) {
            setData();
        }
    }

    public void setData() {
        // Cleared first so that a repeated call does not add the labels twice.
        lfv.removeAllViews();
        for (int p = 0; p < sorts.size(); p++) {
            lfv.addView(getTextView(p, sorts.get(p).getName()));
        }
    }

    private View getTextView(final int position, String string) {//子数据
        // Inflating against lfv without attaching gives the item layout params, which are changed
        // below.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_choose_sort, lfv, false);
        TextView tvHistory = view.findViewById(R.id.tv_history_search);
        int width = CommonUtils.getScreenWidth(mActivity) - CommonUtils.dip2px(mActivity, 30);
        int textSize = CommonUtils.sp2px(mActivity, 13);
        int w = (CommonUtils.getScreenWidth(mActivity) - CommonUtils.dip2px(mActivity, 70)) / 5;
        tvHistory.setMinWidth(w);
        // length estimates how many characters fit in one row. At 3x density on a 1080 px screen,
        // width is 990 px and 13 sp is 39 px, giving 25. Names of 25 or more characters take the
        // full row, and shorter ones wrap their content but are no narrower than a fifth of the
        // screen less 70 dp.
        int length = width / textSize;
        if (string.length() >= length) {
            ViewGroup.LayoutParams layoutParams = tvHistory.getLayoutParams();
            layoutParams.height = CommonUtils.dip2px(mActivity, 30);
            layoutParams.width = width;
        } else {
            ViewGroup.LayoutParams layoutParams = tvHistory.getLayoutParams();
            layoutParams.height = CommonUtils.dip2px(mActivity, 30);
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        tvHistory.setTag(string);
        tvHistory.setText(string);
        tvHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event carries the label's index in sorts rather than its name.
                ChooseSortEvent mEvent = new ChooseSortEvent(position);
                AppBus.getInstance().post(mEvent);
                finish();
            }
        });
        return view;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_home_sorts;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }
}
