/*
 * Shows a list of withdrawal records in a RecyclerView. Each row is inflated from item_get_record
 * and wrapped in a Holder. Binding copies the record's name, amount text and formatted creation
 * time into the row's three TextViews.
 */
package com.evdadex.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.evdadex.R;
import com.evdadex.ui.models.GetRecordModel;
import com.evdadex.utils.DateUtils;
import com.evdadex.utils.StringUtils;
import com.evdadex.views.recyclerview.BaseRVAdapter;
import com.evdadex.views.recyclerview.BaseRVHolder;

import java.util.List;

/**
 * 提现记录
 */

public class GetRecordAdapter extends BaseRVAdapter<GetRecordModel.record_, GetRecordAdapter.Holder> {
    public GetRecordAdapter(Context context, List<GetRecordModel.record_> list) {
        super(context, list);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        GetRecordModel.record_ record_ = list.get(position);
        // A null entry skips binding, so the row keeps whatever text its recycled views already
        // hold.
        if (record_ != null) {
            holder.tvName.setText(StringUtils.nullStrToEmpty(record_.getmName()));
            holder.tvMoney.setText(StringUtils.nullStrToEmpty(record_.getDeltaStr()));
            holder.tvTime.setText(DateUtils.getTimeOfYMDHMS(record_.getCreateTime()));
        }
    }

    @Override
    protected Holder getViewHolder(View view) {
        return new Holder(view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_get_record;
    }

    /**
     * tvName, tvMoney and tvTime are assigned by GetRecordAdapter$Holder_ViewBinding from the ids
     * in the annotations; tvName reads tv_record_title.
     */
    class Holder extends BaseRVHolder {
        @BindView(R.id.tv_record_title)
        TextView tvName;
        @BindView(R.id.tv_record_money)
        TextView tvMoney;
        @BindView(R.id.tv_withdraw_time)
        TextView tvTime;

        public Holder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
