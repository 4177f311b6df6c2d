/*
 * Gives BaseRVAdapter the withdrawal item layout and a Holder factory, and fills each row in
 * onBindViewHolder from the record at that position.
 */
package com.evdadex.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.evdadex.R;
import com.evdadex.ui.models.WithdrawRecordModel;
import com.evdadex.utils.DateUtils;
import com.evdadex.utils.StringUtils;
import com.evdadex.views.recyclerview.BaseRVAdapter;
import com.evdadex.views.recyclerview.BaseRVHolder;

import java.util.List;

/**
 * 提现记录: amount in yuan, remark and time of each withdrawal.
 */
public class WithdrawRecordAdapter extends BaseRVAdapter<WithdrawRecordModel.record_, WithdrawRecordAdapter.Holder> {

    public WithdrawRecordAdapter(Context context, List<WithdrawRecordModel.record_> list) {
        super(context, list);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // Null entries are skipped, so a row's texts are set only for a present record.
        WithdrawRecordModel.record_ record_ = list.get(position);
        if (record_ != null) {
            // The amount is shown as given with the yuan suffix, e.g. 10.5 becomes 10.5元. The
            // remark goes through StringUtils.nullStrToEmpty, and createTime is formatted by
            // DateUtils.getTimeOfYMDHMS.
            holder.tvMoney.setText(record_.getMoney() + "元");
            holder.tvRemark.setText(StringUtils.nullStrToEmpty(record_.getRemark()));
            holder.tvTime.setText(DateUtils.getTimeOfYMDHMS(record_.getCreateTime()));
        }
    }

    @Override
    protected Holder getViewHolder(View view) {
        return new Holder(view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_withdraw_record;
    }

    /**
     * WithdrawRecordAdapter$Holder_ViewBinding fills these fields from the annotated ids, and they
     * stay package-visible so it can set them.
     */
    class Holder extends BaseRVHolder {
        @BindView(R.id.tv_withdraw_record_money)
        TextView tvMoney;
        @BindView(R.id.tv_withdraw_record_remark)
        TextView tvRemark;
        @BindView(R.id.tv_withdraw_record_time)
        TextView tvTime;

        public Holder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
