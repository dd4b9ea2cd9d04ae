/*
 * Links the views of OpenDoorHistoryActivity to its fields by resource id and releases them again.
 * Each view is found in the root view and cast to its field's type; Butter Knife fails if a view
 * is missing or of the wrong type. unbind sets every field to null and works only once.
 */
package com.talnelor.cloundintercome.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnelor.cloundintercome.R;
import com.talnelor.cloundintercome.view.TitleBar;

public class OpenDoorHistoryActivity_ViewBinding implements Unbinder {
  private OpenDoorHistoryActivity target;

  @UiThread
  public OpenDoorHistoryActivity_ViewBinding(OpenDoorHistoryActivity target) {
    // Without an explicit root, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OpenDoorHistoryActivity_ViewBinding(OpenDoorHistoryActivity target, View source) {
    this.target = target;

    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
    target.swipe_refresh_layout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipe_refresh_layout'", SwipeRefreshLayout.class);
    target.rv_open_door_history = Utils.findRequiredViewAsType(source, R.id.rv_open_door_history, "field 'rv_open_door_history'", RecyclerView.class);
    target.rg_open_door_history = Utils.findRequiredViewAsType(source, R.id.rg_open_door_history, "field 'rg_open_door_history'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OpenDoorHistoryActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are nulled, so the binding no longer holds
    // the activity.
    this.target = null;

    target.title_bar = null;
    target.swipe_refresh_layout = null;
    target.rv_open_door_history = null;
    target.rg_open_door_history = null;
  }
}
