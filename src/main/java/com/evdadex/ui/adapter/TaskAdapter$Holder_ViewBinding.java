/*
 * Binds and releases the seven views of a TaskAdapter.Holder. The constructor assigns each
 * required view found by id in the row and throws if one is missing or of the wrong type. unbind
 * nulls them all after dropping its target.
 */
package com.evdadex.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdadex.R;

public class TaskAdapter$Holder_ViewBinding implements Unbinder {
  private TaskAdapter.Holder target;

  @UiThread
  public TaskAdapter$Holder_ViewBinding(TaskAdapter.Holder target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_task_name, "field 'tvName'", TextView.class);
    target.tvExp = Utils.findRequiredViewAsType(source, R.id.tv_get_grow_up_num, "field 'tvExp'", TextView.class);
    target.tvCoin = Utils.findRequiredViewAsType(source, R.id.tv_get_coin_num, "field 'tvCoin'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_do_task, "field 'tvStatus'", TextView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_task_type_pic, "field 'ivHead'", ImageView.class);
    // iv is the help icon that TaskAdapter shows for tasks named with "分享" and for read tasks.
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv_help, "field 'iv'", ImageView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_help_count, "field 'tvCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskAdapter.Holder target = this.target;
    // Calling unbind twice throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvExp = null;
    target.tvCoin = null;
    target.tvStatus = null;
    target.ivHead = null;
    target.iv = null;
    target.tvCount = null;
  }
}
