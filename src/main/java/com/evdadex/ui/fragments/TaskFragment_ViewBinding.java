/*
 * Finds TaskFragment's six annotated views in the inflated layout and assigns them to its fields;
 * no click listeners are set. unbind nulls those fields and can run only once. Each lookup throws
 * if the layout lacks the id or the view has another type.
 */
package com.evdadex.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdadex.R;

public class TaskFragment_ViewBinding implements Unbinder {
  private TaskFragment target;

  @UiThread
  public TaskFragment_ViewBinding(TaskFragment target, View source) {
    this.target = target;

    // The string names the field only for the error message.
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_task_top, "field 'llTop'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_top_name, "field 'tvName'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv_task, "field 'rv'", RecyclerView.class);
    target.tvCoin = Utils.findRequiredViewAsType(source, R.id.tv_task_mine_coin, "field 'tvCoin'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_task_mine_coin_money, "field 'tvMoney'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.sv_task, "field 'scrollView'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeated unbind fail at the check above.
    this.target = null;

    target.llTop = null;
    target.tvName = null;
    target.rv = null;
    target.tvCoin = null;
    target.tvMoney = null;
    target.scrollView = null;
  }
}
