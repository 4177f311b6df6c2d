/*
 * Shows the user's task list, one row per UserInfoModel.TaskList, with its name, growth-value and
 * coin reward ranges, a status button and an icon chosen by mission type. Tapping the button on an
 * open task runs Intents, which routes by mission type to a bus event, an activity or a mission id
 * stored on App. Tapping it on a claimable task posts a TaskRewardEvent through AppBus. Listeners
 * are set anew on every bind, so they act on the row's current model.
 */
package com.evdadex.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.evdadex.R;
import com.evdadex.base.App;
import com.evdadex.base.AppBus;
import com.evdadex.otto.GoGameEvent;
import com.evdadex.otto.GoHomeEvent;
import com.evdadex.otto.TaskRewardEvent;
import com.evdadex.ui.activity.InviteActivity;
import com.evdadex.ui.models.UserInfoModel;
import com.evdadex.utils.DialogUtils;
import com.evdadex.utils.GlideUtils;
import com.evdadex.utils.IntentUtils;
import com.evdadex.utils.StringUtils;
import com.evdadex.utils.TaskBar;
import com.evdadex.views.FilterDoubleClick;
import com.evdadex.views.recyclerview.BaseRVAdapter;
import com.evdadex.views.recyclerview.BaseRVHolder;

import java.util.List;

public class TaskAdapter extends BaseRVAdapter<UserInfoModel.TaskList, TaskAdapter.Holder> {
    public TaskAdapter(Context context, List<UserInfoModel.TaskList> list) {
        super(context, list);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        UserInfoModel.TaskList model = list.get(position);
        if (model != null) {
            holder.tvName.setText(StringUtils.nullStrToEmpty(model.getName()));
            // && binds tighter than ||, so the help icon shows when the name is non-empty and
            // contains "分享", or, whatever the name, when the mission type is "read".
            if (!StringUtils.isEmpty(model.getName()) && model.getName().contains("分享") || (model.getMissionType().equals("read"))) {
                holder.iv.setVisibility(View.VISIBLE);
            } else {
                holder.iv.setVisibility(View.GONE);
            }
            if (model.getMissionType().equals("share")) {
                holder.tvCount.setVisibility(View.VISIBLE);
            } else {
                holder.tvCount.setVisibility(View.GONE);
            }
            // The introduce text is set on every bind but is seen only on share rows.
            holder.tvCount.setText(StringUtils.nullStrToEmpty(model.getIntroduce()));

            if (model.getExpMax() > 0) {
                holder.tvExp.setVisibility(View.VISIBLE);
                // Equal bounds show one number, e.g. min 5 and max 5 give "+5成长值"; otherwise a
                // range such as "+5～10成长值". A max of 0 or less hides the label.
                if (model.getExpMax() == model.getExpMin()) {
                    holder.tvExp.setText("+" + model.getExpMax() + "成长值");
                } else {
                    holder.tvExp.setText("+" + model.getExpMin() + "～" + model.getExpMax() + "成长值");
                }
            } else {
                holder.tvExp.setVisibility(View.GONE);
            }
            if (model.getRewardMax() > 0) {
                holder.tvCoin.setVisibility(View.VISIBLE);
                // Same rule for coins: 10 and 10 give "+10金币", 10 and 50 give "+10～50金币".
                if (model.getRewardMax() == model.getRewardMin()) {
                    holder.tvCoin.setText("+" + model.getRewardMax() + "金币");
                } else {
                    holder.tvCoin.setText("+" + model.getRewardMin() + "～" + model.getRewardMax() + "金币");
                }

            } else {
                holder.tvCoin.setVisibility(View.GONE);
            }
            //任务操作状态，0（去完成）、1（领取）、2（已完成）
            if (model.getStatus() == 0) {
                holder.tvStatus.setText("去完成");
                holder.tvStatus.setTextColor(context.getResources().getColor(R.color.white));
                holder.tvStatus.setBackgroundResource(R.drawable.btn_orange_search);
            } else if (model.getStatus() == 1) {
                holder.tvStatus.setText("领取");
                holder.tvStatus.setTextColor(context.getResources().getColor(R.color.white));
                holder.tvStatus.setBackgroundResource(R.drawable.btn_search);
            } else if (model.getStatus() == 2) {
                holder.tvStatus.setText("已完成");
                holder.tvStatus.setTextColor(context.getResources().getColor(R.color.text_gray_color));
                holder.tvStatus.setBackgroundResource(R.drawable.btn_search_all);
            }

            holder.tvStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Acts only when FilterDoubleClick.filter() lets the tap through; status 2, or
                    // any other status, does nothing.
                    if (FilterDoubleClick.filter()) {
                        if (model.getStatus() == 0) {
                            Intents(model);
                        } else if (model.getStatus() == 1) {
                            AppBus.getInstance().post(new TaskRewardEvent(model.getId()));
                        }
                    }
                }
            });
            holder.iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Read tasks get a fixed explanation of their growth and coin rewards; every
                    // other type opens the same dialog with empty text.
                    if (model.getMissionType().equals("read")) {
                        DialogUtils.shareRemark(context, "每日首次阅读文章可获得20成长值;\n每次阅读可获得随机金币", 1, null);
                    } else {
                        DialogUtils.shareRemark(context, "", 1, null);
                    }
                }
            });

            // Index 2 is the fallback icon when no TaskBar constant's name equals the mission
            // type, e.g. an unknown type shows ids[2]. A match uses the constant's ordinal, so
            // TaskBar's order must follow ids, and an ordinal past 5 would throw
            // ArrayIndexOutOfBoundsException.
            int iconIndex = 2;
            for (TaskBar taskBar : TaskBar.values()) {
                if (taskBar.name().equals(model.getMissionType())) {
                    iconIndex = taskBar.ordinal();
                }
            }
            Drawable drawable = context.getResources().getDrawable(ids[iconIndex]);
            GlideUtils.loadDrawableImage(context, drawable, holder.ivHead);
        }
    }

    /**
     * Icon resources indexed by TaskBar ordinal: six entries, indexes 0 to 5.
     */
    int[] ids = {R.drawable.ic_register, R.drawable.ic_sign_bar, R.drawable.ic_text_bar,
            R.drawable.ic_share_bar,
            R.drawable.ic_invate, R.drawable.ic_draw};

    /**
     * Carries out an open task by mission type. "register" and "checkin" do nothing, "share" and
     * "read" send the user home through a GoHomeEvent, "invite" opens InviteActivity, and "game"
     * posts a GoGameEvent with the task id. Share, invite and read each keep the task id in their
     * own App field; any other type does nothing.
     */
    public void Intents(UserInfoModel.TaskList model) {
        if (model.getMissionType().equals("register")) {

        } else if (model.getMissionType().equals("checkin")) {

        } else if (model.getMissionType().equals("share")) {
            AppBus.getInstance().post(new GoHomeEvent());
            App.missionId = model.getId();
        } else if (model.getMissionType().equals("invite")) {//邀请好友
            App.missionId_invite = model.getId();
            IntentUtils.startActivity(context, InviteActivity.class);
        } else if (model.getMissionType().equals("game")) {
            AppBus.getInstance().post(new GoGameEvent(model.getId()));
        } else if (model.getMissionType().equals("read")) {//首页 查看新闻
            App.missionId_read = model.getId();
            AppBus.getInstance().post(new GoHomeEvent());
        }
    }

    @Override
    protected Holder getViewHolder(View view) {

        return new Holder(view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_task;
    }

    class Holder extends BaseRVHolder {
        @BindView(R.id.tv_task_name)
        TextView tvName;
        @BindView(R.id.tv_get_grow_up_num)
        TextView tvExp;
        @BindView(R.id.tv_get_coin_num)
        TextView tvCoin;
        @BindView(R.id.tv_do_task)
        TextView tvStatus;
        @BindView(R.id.iv_task_type_pic)
        ImageView ivHead;
        @BindView(R.id.iv_help)
        ImageView iv;
        @BindView(R.id.tv_help_count)
        TextView tvCount;

        public Holder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
