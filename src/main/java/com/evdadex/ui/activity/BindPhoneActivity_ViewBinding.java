/*
 * Butter Knife binding for BindPhoneActivity. The constructor looks up views by id under the root
 * view and assigns them to the activity's fields. It routes clicks on the back, send-code and
 * commit views through debouncing listeners to onclicks. unbind nulls those fields and detaches
 * the listeners, and it can succeed only once.
 */
package com.evdadex.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdadex.R;

public class BindPhoneActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private BindPhoneActivity target;

  /**
   * Clickable views kept only so unbind can remove their listeners.
   */
  private View ibtnBarLeftView;
  private View tvSendView;
  private View tvCommitView;

  @UiThread
  public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
    // Uses the window's decor view as the root, so any id in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the text names the field and method for that
    // error message.
    view = Utils.findRequiredView(source, R.id.ibtn_bar_left, "field 'ibtnBarLeft' and method 'onclicks'");
    target.ibtnBarLeft = Utils.castView(view, R.id.ibtn_bar_left, "field 'ibtnBarLeft'", ImageButton.class);
    ibtnBarLeftView = view;
    // Butter Knife's debouncing listener drops a click that comes right after another, before
    // clicks are re-enabled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclicks(p0);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_top_name, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'tvSend' and method 'onclicks'");
    target.tvSend = Utils.castView(view, R.id.tv_send_code, "field 'tvSend'", TextView.class);
    tvSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclicks(p0);
      }
    });
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_bind_phone, "field 'etPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_bind_code, "field 'etCode'", EditText.class);
    // The commit view is bound only for clicks, with no field on the activity, so only its View is
    // stored here.
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'onclicks'");
    tvCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclicks(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BindPhoneActivity target = this.target;
    // A second unbind call fails here instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibtnBarLeft = null;
    target.tvName = null;
    target.tvSend = null;
    target.etPhone = null;
    target.etCode = null;

    // Removing the listeners stops the views from keeping the activity reachable through these
    // anonymous classes.
    ibtnBarLeftView.setOnClickListener(null);
    ibtnBarLeftView = null;
    tvSendView.setOnClickListener(null);
    tvSendView = null;
    tvCommitView.setOnClickListener(null);
    tvCommitView = null;
  }
}
