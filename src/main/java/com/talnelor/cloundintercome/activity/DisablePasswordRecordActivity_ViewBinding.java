/*
 * Ties the three view fields of DisablePasswordRecordActivity to views looked up by id, and clears
 * them on unbind. unbind works once; a second call throws.
 */
package com.talnelor.cloundintercome.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnelor.cloundintercome.R;
import com.talnelor.cloundintercome.view.TitleBar;

public class DisablePasswordRecordActivity_ViewBinding implements Unbinder {
  private DisablePasswordRecordActivity target;

  @UiThread
  public DisablePasswordRecordActivity_ViewBinding(DisablePasswordRecordActivity target) {
    // Uses the window's decor view as the root for the lookups, so the content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DisablePasswordRecordActivity_ViewBinding(DisablePasswordRecordActivity target, View source) {
    this.target = target;

    // Looks up each id under source and casts it. The quoted field text names the field in the
    // exception raised when the view is missing or of another type.
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
    target.swipe_refresh_layout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipe_refresh_layout'", SwipeRefreshLayout.class);
    target.rv_disable_password_record = Utils.findRequiredViewAsType(source, R.id.rv_disable_password_record, "field 'rv_disable_password_record'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DisablePasswordRecordActivity target = this.target;
    // target is cleared before the fields, so the binding holds no reference to the activity
    // afterwards and a repeat call is refused.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_bar = null;
    target.swipe_refresh_layout = null;
    target.rv_disable_password_record = null;
  }
}
