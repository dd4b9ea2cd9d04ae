/*
 * Connects ForgetPWOrRegisterActivity's view fields to views found under a source view. It routes
 * clicks on getCode_TV, submit_button and title_left_image to getCode, submit and callBack. The
 * constructor must run once the activity's layout is in place, since every lookup is required.
 * unbind reverses the work and may be called only once.
 */
package com.talnelor.cloundintercome.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnelor.cloundintercome.R;
import com.talnelor.cloundintercome.view.TitleBar;

public class ForgetPWOrRegisterActivity_ViewBinding implements Unbinder {
  private ForgetPWOrRegisterActivity target;

  /**
   * Views with click listeners are kept so unbind can remove the listeners; title_left_image has
   * no activity field, so this is its only reference.
   */
  private View view2131755251;

  private View view2131755257;

  private View view2131755556;

  @UiThread
  public ForgetPWOrRegisterActivity_ViewBinding(ForgetPWOrRegisterActivity target) {
    // With only the activity given, lookups start at the window's decor view, which holds the
    // whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPWOrRegisterActivity_ViewBinding(final ForgetPWOrRegisterActivity target,
      View source) {
    this.target = target;

    View view;
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
    target.phone_ET = Utils.findRequiredViewAsType(source, R.id.phone_ET, "field 'phone_ET'", EditText.class);
    target.code_ET = Utils.findRequiredViewAsType(source, R.id.code_ET, "field 'code_ET'", EditText.class);
    target.password_ET = Utils.findRequiredViewAsType(source, R.id.password_ET, "field 'password_ET'", EditText.class);
    // One lookup serves both the field and the click method, hence the combined description used
    // in the failure message.
    view = Utils.findRequiredView(source, R.id.getCode_TV, "field 'getCode_TV' and method 'getCode'");
    target.getCode_TV = Utils.castView(view, R.id.getCode_TV, "field 'getCode_TV'", TextView.class);
    view2131755251 = view;
    // Debouncing drops a second click that comes right after the first, so a double tap does not
    // send two code requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCode(p0);
      }
    });
    target.show_CB = Utils.findRequiredViewAsType(source, R.id.show_CB, "field 'show_CB'", CheckBox.class);
    target.again_CB = Utils.findRequiredViewAsType(source, R.id.again_CB, "field 'again_CB'", CheckBox.class);
    target.statement_LL = Utils.findRequiredViewAsType(source, R.id.statement_LL, "field 'statement_LL'", LinearLayout.class);
    target.statement_TV = Utils.findRequiredViewAsType(source, R.id.statement_TV, "field 'statement_TV'", TextView.class);
    target.remind_TV = Utils.findRequiredViewAsType(source, R.id.remind_TV, "field 'remind_TV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.submit_button, "field 'submit_button' and method 'submit'");
    target.submit_button = Utils.castView(view, R.id.submit_button, "field 'submit_button'", Button.class);
    view2131755257 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_left_image, "method 'callBack'");
    view2131755556 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callBack(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPWOrRegisterActivity target = this.target;
    // A second call fails here instead of clearing fields of an activity it no longer holds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_bar = null;
    target.phone_ET = null;
    target.code_ET = null;
    target.password_ET = null;
    target.getCode_TV = null;
    target.show_CB = null;
    target.again_CB = null;
    target.statement_LL = null;
    target.statement_TV = null;
    target.remind_TV = null;
    target.submit_button = null;

    // Removing the listeners stops the views from keeping this binding, and through it the
    // activity, reachable.
    view2131755251.setOnClickListener(null);
    view2131755251 = null;
    view2131755257.setOnClickListener(null);
    view2131755257 = null;
    view2131755556.setOnClickListener(null);
    view2131755556 = null;
  }
}
