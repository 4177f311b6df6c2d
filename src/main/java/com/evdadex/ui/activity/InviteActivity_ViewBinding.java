/*
 * Connects InviteActivity's annotated fields to views found by id in a source view, which by
 * default is the window's decor view. Clicks on the invite text reach onclicks through a
 * debouncing listener. unbind() may run only once; it nulls the four fields and removes the click
 * listener.
 */
package com.evdadex.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdadex.R;

public class InviteActivity_ViewBinding implements Unbinder {
  private InviteActivity target;

  /**
   * Kept only so unbind can remove the invite text's click listener.
   */
  private View tvInviteView;

  @UiThread
  public InviteActivity_ViewBinding(InviteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteActivity_ViewBinding(final InviteActivity target, View source) {
    this.target = target;

    View view;
    target.ibtnBarLeft = Utils.findRequiredViewAsType(source, R.id.ibtn_bar_left, "field 'ibtnBarLeft'", ImageButton.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_top_name, "field 'tvName'", TextView.class);
    // The invite text is both a field and a click target, so it is found once, cast to TextView,
    // and kept for unbinding.
    view = Utils.findRequiredView(source, R.id.tv_invite_friend, "field 'tvInvite' and method 'onclicks'");
    target.tvInvite = Utils.castView(view, R.id.tv_invite_friend, "field 'tvInvite'", TextView.class);
    tvInviteView = view;
    // DebouncingOnClickListener ignores a click that follows another too closely, so one quick
    // double tap opens the share dialog only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclicks(p0);
      }
    });
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_invite_back, "field 'ivBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteActivity target = this.target;
    // A second unbind throws here because target was already nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibtnBarLeft = null;
    target.tvName = null;
    target.tvInvite = null;
    target.ivBack = null;

    // Removing the listener stops the invite text from calling into the activity after unbinding.
    tvInviteView.setOnClickListener(null);
    tvInviteView = null;
  }
}
