/*
 * Connects DrawActivity's annotated fields to views found by id in a source view, which by default
 * is the window's decor view. Clicks on the draw area reach onclicks through a debouncing
 * listener. unbind() clears those fields and the listener and may run only once.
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
import com.evdadex.widget.draw.LuckyMonkeyPanelView;

public class DrawActivity_ViewBinding implements Unbinder {
  private DrawActivity target;

  private View llDrawView;

  @UiThread
  public DrawActivity_ViewBinding(DrawActivity target) {
    // The default source is the decor view, so the activity's content must already be set before
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DrawActivity_ViewBinding(final DrawActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception that names the field if the layout lacks the id or
    // the view has another type.
    target.ibtnBarLeft = Utils.findRequiredViewAsType(source, R.id.ibtn_bar_left, "field 'ibtnBarLeft'", ImageButton.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_top_name, "field 'tvName'", TextView.class);
    target.panelView = Utils.findRequiredViewAsType(source, R.id.lucky_panel, "field 'panelView'", LuckyMonkeyPanelView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_draw_back, "field 'ivBack'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_draw, "method 'onclicks'");
    llDrawView = view;
    // DebouncingOnClickListener drops a click that follows another too closely. This is a second
    // filter in front of FilterDoubleClick inside onclicks.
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
    DrawActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a repeated unbind hits the exception above instead of touching
    // fields that were already nulled.
    this.target = null;

    target.ibtnBarLeft = null;
    target.tvName = null;
    target.panelView = null;
    target.tvCount = null;
    target.ivBack = null;

    // Removing the listener stops the draw area from calling into the activity after unbinding.
    llDrawView.setOnClickListener(null);
    llDrawView = null;
  }
}
