/*
 * Binds MainActivity's rg and tbHome to their views. The one-argument constructor looks them up in
 * the activity's decor view, which is the whole window.
 */
package com.evdadex.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdadex.R;

/**
 * Fills rg and tbHome from activity_main.
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.rg = Utils.findRequiredViewAsType(source, R.id.rg_main, "field 'rg'", RadioGroup.class);
    target.tbHome = Utils.findRequiredViewAsType(source, R.id.rbtn_navi_home, "field 'tbHome'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws, and clearing target first is what makes that check work; nulling the
    // fields lets the views be released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rg = null;
    target.tbHome = null;
  }
}
