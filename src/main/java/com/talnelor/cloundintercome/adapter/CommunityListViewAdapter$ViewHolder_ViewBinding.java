/*
 * Fills the view fields of one community list row holder from an inflated row view, and clears
 * them again on unbind. The constructor looks up each view by its resource id and casts it to the
 * field's type; unbind nulls the same fields. The two lists must name the same fields, and unbind
 * may be called only once for each binding.
 */
package com.talnelor.cloundintercome.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnelor.cloundintercome.R;

public class CommunityListViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills; it becomes null after unbind, and that null is how a
   * second unbind is detected.
   */
  private CommunityListViewAdapter.ViewHolder target;

  @UiThread
  public CommunityListViewAdapter$ViewHolder_ViewBinding(CommunityListViewAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails if the id is missing from the row layout or the view is not of the given
    // class. The quoted text names the field in that error message.
    target.communityNameTV = Utils.findRequiredViewAsType(source, R.id.communityName_TV, "field 'communityNameTV'", TextView.class);
    target.expandIV = Utils.findRequiredViewAsType(source, R.id.expand_IV, "field 'expandIV'", ImageView.class);
    target.outLL = Utils.findRequiredViewAsType(source, R.id.out_LL, "field 'outLL'", LinearLayout.class);
    target.nameTV = Utils.findRequiredViewAsType(source, R.id.name_TV, "field 'nameTV'", TextView.class);
    target.peopleTypeTV = Utils.findRequiredViewAsType(source, R.id.peopleType_TV, "field 'peopleTypeTV'", TextView.class);
    target.phoneTV = Utils.findRequiredViewAsType(source, R.id.phone_TV, "field 'phoneTV'", TextView.class);
    target.idCardTypeTV = Utils.findRequiredViewAsType(source, R.id.idCardType_TV, "field 'idCardTypeTV'", TextView.class);
    target.idCardNumberTV = Utils.findRequiredViewAsType(source, R.id.idCardNumber_TV, "field 'idCardNumberTV'", TextView.class);
    target.detialFL = Utils.findRequiredViewAsType(source, R.id.detial_FL, "field 'detialFL'", FrameLayout.class);
    target.tv_switch_face_id = Utils.findRequiredViewAsType(source, R.id.tv_switch_face_id, "field 'tv_switch_face_id'", TextView.class);
    target.tv_user_help = Utils.findRequiredViewAsType(source, R.id.tv_user_help, "field 'tv_user_help'", TextView.class);
    target.iv_detect = Utils.findRequiredViewAsType(source, R.id.iv_detect, "field 'iv_detect'", ImageView.class);
    target.tv_current_status = Utils.findRequiredViewAsType(source, R.id.tv_current_status, "field 'tv_current_status'", TextView.class);
    target.tv_edit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tv_edit'", TextView.class);
    target.tv_delete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tv_delete'", TextView.class);
    target.tv_unbind = Utils.findRequiredViewAsType(source, R.id.tv_unbind, "field 'tv_unbind'", TextView.class);
    target.tv_face_info_hint = Utils.findRequiredViewAsType(source, R.id.tv_face_info_hint, "field 'tv_face_info_hint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read and cleared before any view is nulled, so a repeated call finds null and
    // throws instead of clearing twice.
    CommunityListViewAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field the constructor set is nulled here, so the holder keeps no reference to the
    // row's views after unbind.
    target.communityNameTV = null;
    target.expandIV = null;
    target.outLL = null;
    target.nameTV = null;
    target.peopleTypeTV = null;
    target.phoneTV = null;
    target.idCardTypeTV = null;
    target.idCardNumberTV = null;
    target.detialFL = null;
    target.tv_switch_face_id = null;
    target.tv_user_help = null;
    target.iv_detect = null;
    target.tv_current_status = null;
    target.tv_edit = null;
    target.tv_delete = null;
    target.tv_unbind = null;
    target.tv_face_info_hint = null;
  }
}
