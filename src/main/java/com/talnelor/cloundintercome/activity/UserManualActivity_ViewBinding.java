/*
 * Looks up eight views of a UserManualActivity by id and stores them in its fields: a ViewPager, a
 * RadioGroup, a skip ImageView and five radio buttons. unbind() later sets each of those fields
 * back to null. The one-argument constructor searches the activity window's decor view, so it only
 * works once the activity's layout has been set. Each lookup throws if its id is not found or the
 * view has the wrong type.
 */
package com.talnelor.cloundintercome.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnelor.cloundintercome.R;

public class UserManualActivity_ViewBinding implements Unbinder {
  private UserManualActivity target;

  @UiThread
  public UserManualActivity_ViewBinding(UserManualActivity target) {
    // Uses the whole window as the search root, so any view in the activity's layout can be found
    // by id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserManualActivity_ViewBinding(UserManualActivity target, View source) {
    this.target = target;

    // The quoted field name only appears in the exception message when this view is missing or has
    // another type.
    target.vp_user_manual = Utils.findRequiredViewAsType(source, R.id.vp_user_manual, "field 'vp_user_manual'", ViewPager.class);
    target.rg_user_manual = Utils.findRequiredViewAsType(source, R.id.rg_user_manual, "field 'rg_user_manual'", RadioGroup.class);
    target.iv_skip = Utils.findRequiredViewAsType(source, R.id.iv_skip, "field 'iv_skip'", ImageView.class);

    // The five radio buttons are bound one by one, so adding a page means adding a field, a lookup
    // here and a clearing line in unbind().
    target.rb_user_manual_0 = Utils.findRequiredViewAsType(source, R.id.rb_user_manual_0, "field 'rb_user_manual_0'", RadioButton.class);
    target.rb_user_manual_1 = Utils.findRequiredViewAsType(source, R.id.rb_user_manual_1, "field 'rb_user_manual_1'", RadioButton.class);
    target.rb_user_manual_2 = Utils.findRequiredViewAsType(source, R.id.rb_user_manual_2, "field 'rb_user_manual_2'", RadioButton.class);
    target.rb_user_manual_3 = Utils.findRequiredViewAsType(source, R.id.rb_user_manual_3, "field 'rb_user_manual_3'", RadioButton.class);
    target.rb_user_manual_4 = Utils.findRequiredViewAsType(source, R.id.rb_user_manual_4, "field 'rb_user_manual_4'", RadioButton.class);

  }

  @Override
  @CallSuper
  public void unbind() {
    UserManualActivity target = this.target;
    // A second unbind() call lands here because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the view tree be collected even if the activity object itself stays
    // referenced.
    target.vp_user_manual = null;
    target.rg_user_manual = null;
    target.iv_skip = null;
    target.rb_user_manual_0 = null;
    target.rb_user_manual_1 = null;
    target.rb_user_manual_2 = null;
    target.rb_user_manual_3 = null;
    target.rb_user_manual_4 = null;
  }
}
