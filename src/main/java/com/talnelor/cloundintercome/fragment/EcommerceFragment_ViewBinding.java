/*
 * Connects an EcommerceFragment to its view tree. The constructor looks up the back image, the
 * title text and the web view by id and stores them in the fragment's fields. unbind later nulls
 * those fields so the fragment stops referencing the views.
 */
package com.talnelor.cloundintercome.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnelor.cloundintercome.R;

public class EcommerceFragment_ViewBinding implements Unbinder {
  private EcommerceFragment target;

  @UiThread
  public EcommerceFragment_ViewBinding(EcommerceFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // given class. The quoted field text is used in that error message.
    target.img_back = Utils.findRequiredViewAsType(source, R.id.title_left_image, "field 'img_back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title_center_text, "field 'title'", TextView.class);
    target.web_view = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'web_view'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EcommerceFragment target = this.target;
    // A second unbind on the same binding throws, because target was set to null by the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled, so any later unbind fails fast at the check
    // above.
    this.target = null;

    target.img_back = null;
    target.title = null;
    target.web_view = null;
  }
}
