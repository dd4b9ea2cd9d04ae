/*
 * Finds the five views of one community-selection row by id and stores them in a
 * BindCommunityAdapter.ViewHolder. unbind() sets those fields back to null. Calling unbind() a
 * second time throws IllegalStateException.
 */
package com.talnelor.cloundintercome.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnelor.cloundintercome.R;

public class BindCommunityAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BindCommunityAdapter.ViewHolder target;

  @UiThread
  public BindCommunityAdapter$ViewHolder_ViewBinding(BindCommunityAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.iconLeft = Utils.findRequiredViewAsType(source, R.id.iconLeft, "field 'iconLeft'", ImageView.class);
    target.leftT = Utils.findRequiredViewAsType(source, R.id.leftT, "field 'leftT'", TextView.class);
    target.endImg = Utils.findRequiredViewAsType(source, R.id.endImg, "field 'endImg'", ImageView.class);
    // The resource id select_district_TV and the field selectDistrictTV are named differently; the
    // quoted text is the field name and is used only in the error message.
    target.selectDistrictTV = Utils.findRequiredViewAsType(source, R.id.select_district_TV, "field 'selectDistrictTV'", TextView.class);
    target.selectDistrictRL = Utils.findRequiredViewAsType(source, R.id.select_district_RL, "field 'selectDistrictRL'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindCommunityAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a repeated unbind() fails at the null check instead of nulling
    // fields twice.
    this.target = null;

    target.iconLeft = null;
    target.leftT = null;
    target.endImg = null;
    target.selectDistrictTV = null;
    target.selectDistrictRL = null;
  }
}
