/*
 * Connects ModifyPasswordActivity to its layout. The constructor looks up each view by id, stores
 * it in the activity's fields and wires the three check boxes to the activity's OnCheckedChanged
 * handler. unbind reverses this by clearing the fields and the listeners, and it may run only
 * once.
 */
package com.talnelor.cloundintercome.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnelor.cloundintercome.R;
import com.talnelor.cloundintercome.view.TitleBar;

public class ModifyPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks that the bindings were already cleared.
   */
  private ModifyPasswordActivity target;

  /**
   * Kept so unbind can remove the listeners after the activity's own fields are nulled.
   */
  private View cbShowHide1View;
  private View cbShowHide2View;
  private View cbShowHide3View;

  @UiThread
  public ModifyPasswordActivity_ViewBinding(ModifyPasswordActivity target) {
    // Views are looked up from the window's decor view, so the activity's content must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPasswordActivity_ViewBinding(final ModifyPasswordActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the layout or the view has the
    // wrong type; the quoted text names the field in that error.
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
    target.et_old_password = Utils.findRequiredViewAsType(source, R.id.et_old_password, "field 'et_old_password'", EditText.class);
    target.et_new_password = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'et_new_password'", EditText.class);
    target.et_again_new_password = Utils.findRequiredViewAsType(source, R.id.et_again_new_password, "field 'et_again_new_password'", EditText.class);
    target.submit_button = Utils.findRequiredViewAsType(source, R.id.submit_button, "field 'submit_button'", Button.class);
    View view;
    // Each check box is found untyped first, so the same view can be cast into the field and also
    // receive a listener.
    view = Utils.findRequiredView(source, R.id.cb_show_hide_1, "field 'cb_show_hide_1' and method 'OnCheckedChanged'");
    target.cb_show_hide_1 = Utils.castView(view, R.id.cb_show_hide_1, "field 'cb_show_hide_1'", CheckBox.class);
    cbShowHide1View = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Every listener forwards to the one shared handler, which tells the boxes apart by id.
        target.OnCheckedChanged(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_show_hide_2, "field 'cb_show_hide_2' and method 'OnCheckedChanged'");
    target.cb_show_hide_2 = Utils.castView(view, R.id.cb_show_hide_2, "field 'cb_show_hide_2'", CheckBox.class);
    cbShowHide2View = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.OnCheckedChanged(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_show_hide_3, "field 'cb_show_hide_3' and method 'OnCheckedChanged'");
    target.cb_show_hide_3 = Utils.castView(view, R.id.cb_show_hide_3, "field 'cb_show_hide_3'", CheckBox.class);
    cbShowHide3View = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.OnCheckedChanged(buttonView, isChecked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyPasswordActivity target = this.target;
    // A second unbind call fails here instead of touching state that was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so the guard above catches any later call.
    this.target = null;

    target.title_bar = null;
    target.et_old_password = null;
    target.et_new_password = null;
    target.et_again_new_password = null;
    target.submit_button = null;
    target.cb_show_hide_1 = null;
    target.cb_show_hide_2 = null;
    target.cb_show_hide_3 = null;

    ((CompoundButton) cbShowHide1View).setOnCheckedChangeListener(null);
    cbShowHide1View = null;
    ((CompoundButton) cbShowHide2View).setOnCheckedChangeListener(null);
    cbShowHide2View = null;
    ((CompoundButton) cbShowHide3View).setOnCheckedChangeListener(null);
    cbShowHide3View = null;
  }
}
