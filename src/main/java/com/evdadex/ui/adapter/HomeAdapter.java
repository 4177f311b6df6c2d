/*
 * Feeds the home news list of a RecyclerView from NewsModel.Records and marks one position as
 * sticky for StickHeaderDecoration. The constructor works out thumbnail sizes from the screen
 * width once. onBindViewHolder then fills each row with either a strip of thumbnails or a single
 * cover, and getImageView builds each thumbnail. Tapping a row or a thumbnail opens DetailActivity
 * with the record in a Bundle under "news_details".
 */
package com.evdadex.ui.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.evdadex.R;
import com.evdadex.base.App;
import com.evdadex.ui.activity.DetailActivity;
import com.evdadex.ui.models.NewsModel;
import com.evdadex.utils.CommonUtils;
import com.evdadex.utils.GlideUtils;
import com.evdadex.utils.IntentUtils;
import com.evdadex.utils.StickHeaderDecoration;
import com.evdadex.utils.StringUtils;
import com.evdadex.views.recyclerview.BaseRVAdapter;
import com.evdadex.views.recyclerview.BaseRVHolder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/**
 * 首页
 */

public class HomeAdapter extends BaseRVAdapter<NewsModel.Records, HomeAdapter.Holder> implements StickHeaderDecoration.StickHeaderInterface {

    /**
     * Thumbnail width in px: a third of the screen width after 40dp is taken off, so three fit
     * side by side.
     */
    int w = 0;
    int h = 0;
    int side = 0;
    int imageWidth = 0;

    public HomeAdapter(Context context, List<NewsModel.Records> list) {
        super(context, list);
        side = CommonUtils.dip2px(context, 5);
        h = CommonUtils.dip2px(context, 73);
        // E.g. a 1080px screen where 40dp comes to 120px gives w = (1080 - 120) / 3 = 320px;
        // integer division drops any remainder.
        w = (CommonUtils.getScreenWidth(context) - CommonUtils.dip2px(context, 40)) / 3;
        imageWidth = CommonUtils.getScreenWidth(context) - CommonUtils.dip2px(context, 30);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        NewsModel.Records records = list.get(position);
        if (records != null) {
            holder.tvName.setText(StringUtils.nullStrToEmpty(records.getTitle()));
            holder.tvTitle.setText(StringUtils.nullStrToEmpty(records.getTitle()));
            // A null source throws here. The exception is only logged, and tvSource is cleared
            // so it does not keep a recycled row's text.
            try {
                holder.tvSource.setText(StringUtils.nullStrToEmpty(records.getSource().getName()));
            } catch (Exception e) {
                e.printStackTrace();
                holder.tvSource.setText("");
            }
            // The strip is emptied on every bind, because a recycled row would otherwise keep the
            // thumbnails of the record it showed before.
            holder.llPic.removeAllViews();
            holder.llPic.setVisibility(View.VISIBLE);
            // A non-empty cover_list shows the multi-picture block with one thumbnail per entry.
            // Otherwise the single-picture block shows getCover at the same w by h, or hides its
            // ImageView when the cover is empty.
            if (records.getCover_list() != null && records.getCover_list().size() > 0) {
                holder.llMore.setVisibility(View.VISIBLE);
                holder.llOne.setVisibility(View.GONE);
                for (NewsModel.Records.coverList coverList : records.getCover_list()) {
                    holder.llPic.addView(getImageView(coverList.getUrl(), records));
                }
            } else {
                holder.llMore.setVisibility(View.GONE);
                holder.llOne.setVisibility(View.VISIBLE);
                if (!StringUtils.isEmpty(records.getCover())) {
                    holder.iv.setVisibility(View.VISIBLE);
                    String url = "";
                    if (records.getCover().contains("https:") || records.getCover().contains("http:")) {
                        url = records.getCover();
                    } else {
                        url = "https:" + records.getCover();
                    }
                    GlideUtils.loadImageWH(context, w, h, url, holder.iv);
                } else {
                    holder.iv.setVisibility(View.GONE);
                }
            }
            // The share reward label shows only for a positive addCoin, e.g. 10 gives "分享好友阅读
            // +10".
            if (records.getAddCoin() > 0) {
                holder.tvCoin.setVisibility(View.VISIBLE);
                holder.tvCoin.setText("分享好友阅读  +" + records.getAddCoin());
            } else {
                holder.tvCoin.setVisibility(View.GONE);
            }
            holder.tvStatus.setVisibility(records.getIndex() == 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Builds one thumbnail for the strip from a cover URL and the record it belongs to. The URL
     * gets "https:" in front unless it already contains a scheme, as with the single cover.
     */
    public View getImageView(String string, NewsModel.Records model) {
        // Inflated with no parent; the returned root view is what gets added to llPic.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_home_image, null);
        ImageView imageView = view.findViewById(R.id.iv_home_image_pic);
        String url = "";
        if (string.contains("https:") || string.contains("http:")) {
            url = string;
        } else {
            url = "https:" + string;
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(w, h);
        layoutParams.rightMargin = side;
        imageView.setLayoutParams(layoutParams);
        // The image already in the ImageView from the layout serves as placeholder, animation is
        // off, and both the source and the decoded image are cached on disk.
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions()
                        .placeholder(imageView.getDrawable())
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(imageView);
        // The listener holds the record passed in. Because llPic is emptied and refilled on each
        // bind, each thumbnail belongs to the record it was built for.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("news_details", model);
                IntentUtils.startActivity(context, DetailActivity.class, bundle);
            }
        });
        return view;
    }

    @Override
    protected Holder getViewHolder(View view) {
        return new Holder(view);
    }

    @Override
    public boolean isStick(int pos) {
        // Only the position equal to the shared App.StickPosition counts as sticky.
        return pos == App.StickPosition;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_home;
    }

    class Holder extends BaseRVHolder {
        @BindView(R.id.tv_home_sort_name)
        TextView tvName;
        @BindView(R.id.tv_home_sort_other_name)
        TextView tvTitle;
        @BindView(R.id.ll_more_pic)
        LinearLayout llMore;
        @BindView(R.id.ll_one_pic)
        LinearLayout llOne;
        @BindView(R.id.iv_home_pic)
        ImageView iv;
        @BindView(R.id.ll_home_pics)
        LinearLayout llPic;

        @BindView(R.id.tv_home_status)
        TextView tvStatus;

        @BindView(R.id.tv_home_type)
        TextView tvSource;
        @BindView(R.id.tv_home_type_money)
        TextView tvCoin;

        public Holder(@NonNull View itemView) {
            super(itemView);
            // One listener per holder, set at creation. It looks up the record by the current
            // adapter position at click time, so it stays correct after the holder is recycled for
            // another row.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Checks that the position is known and still inside list, e.g. after items
                    // were removed, before reading it.
                    if (getAdapterPosition() != RecyclerView.NO_POSITION && list.size() > getAdapterPosition()) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("news_details", list.get(getAdapterPosition()));
                        IntentUtils.startActivity(context, DetailActivity.class, bundle);
                    }
                }
            });
        }
    }
}
