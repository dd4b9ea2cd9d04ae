/*
 * Binds and clears the six view fields of OpenDoorHistoryDetailsActivity. The constructor looks up
 * each id under the given root view. Butter Knife's Utils.findRequiredViewAsType throws if a view
 * is missing or has the wrong type, so a layout without one of these ids fails at bind time.
 * unbind drops the activity reference and nulls every field, which lets the views be collected.
 */
package com.talnelor.cloundintercome.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnelor.cloundintercome.R;
import com.talnelor.cloundintercome.view.TitleBar;

public class OpenDoorHistoryDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind. A null value marks the bindings as already cleared.
   */
  private OpenDoorHistoryDetailsActivity target;

  @UiThread
  public OpenDoorHistoryDetailsActivity_ViewBinding(OpenDoorHistoryDetailsActivity target) {
    // Uses the window's decor view as the search root, so every id in the content layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OpenDoorHistoryDetailsActivity_ViewBinding(OpenDoorHistoryDetailsActivity target,
      View source) {
    this.target = target;

    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tv_door_type = Utils.findRequiredViewAsType(source, R.id.tv_door_type, "field 'tv_door_type'", TextView.class);
    target.tv_relevant_person = Utils.findRequiredViewAsType(source, R.id.tv_relevant_person, "field 'tv_relevant_person'", TextView.class);
    target.tv_call_type = Utils.findRequiredViewAsType(source, R.id.tv_call_type, "field 'tv_call_type'", TextView.class);
    target.iv_screenshot = Utils.findRequiredViewAsType(source, R.id.iv_screenshot, "field 'iv_screenshot'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OpenDoorHistoryDetailsActivity target = this.target;
    // A second call to unbind throws instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_bar = null;
    target.tv_date = null;
    target.tv_door_type = null;
    target.tv_relevant_person = null;
    target.tv_call_type = null;
    target.iv_screenshot = null;
  }
}
