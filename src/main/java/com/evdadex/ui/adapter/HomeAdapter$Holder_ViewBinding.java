/*
 * Binds and releases the nine views of a HomeAdapter.Holder. The constructor finds each required
 * view by id in the row and assigns it to the holder. A missing id or a wrong view type makes the
 * lookup throw, with the quoted field name in the message. unbind drops the target and nulls every
 * field.
 */
package com.evdadex.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdadex.R;

public class HomeAdapter$Holder_ViewBinding implements Unbinder {
  private HomeAdapter.Holder target;

  @UiThread
  public HomeAdapter$Holder_ViewBinding(HomeAdapter.Holder target, View source) {
    this.target = target;

    // tvName and tvTitle point at different views, but HomeAdapter fills both from the same record
    // title.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_home_sort_name, "field 'tvName'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_home_sort_other_name, "field 'tvTitle'", TextView.class);
    target.llMore = Utils.findRequiredViewAsType(source, R.id.ll_more_pic, "field 'llMore'", LinearLayout.class);
    target.llOne = Utils.findRequiredViewAsType(source, R.id.ll_one_pic, "field 'llOne'", LinearLayout.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv_home_pic, "field 'iv'", ImageView.class);
    target.llPic = Utils.findRequiredViewAsType(source, R.id.ll_home_pics, "field 'llPic'", LinearLayout.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_home_status, "field 'tvStatus'", TextView.class);
    target.tvSource = Utils.findRequiredViewAsType(source, R.id.tv_home_type, "field 'tvSource'", TextView.class);
    target.tvCoin = Utils.findRequiredViewAsType(source, R.id.tv_home_type_money, "field 'tvCoin'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeAdapter.Holder target = this.target;
    // unbind can run once; the second call sees target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvTitle = null;
    target.llMore = null;
    target.llOne = null;
    target.iv = null;
    target.llPic = null;
    target.tvStatus = null;
    target.tvSource = null;
    target.tvCoin = null;
  }
}
