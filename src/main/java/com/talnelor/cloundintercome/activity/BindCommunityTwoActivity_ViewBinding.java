/*
 * Binds the views of BindCommunityTwoActivity's layout to the activity's fields and routes clicks
 * on eight views to the activity's single onClick(View), using Butter Knife's internal helpers.
 * The constructor looks up each view by id; the helpers throw if a required view is missing or has
 * the wrong type. Clickable views are also kept in this class's own fields, so unbind can detach
 * their listeners after the activity's fields are nulled. unbind may run once: it drops the
 * target, nulls every bound field on the activity and removes the listeners.
 */
package com.talnelor.cloundintercome.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnelor.cloundintercome.R;
import com.talnelor.cloundintercome.view.TitleBar;

public class BindCommunityTwoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. null means the bindings were already cleared.
   */
  private BindCommunityTwoActivity target;

  /**
   * Clickable views are kept here because unbind nulls the matching target fields before it
   * removes their listeners.
   */
  private View selectPeopleTypeRLView;
  private View selectCardTypeRLView;
  private View takePhotoIVView;
  private View thumbnailIVView;
  private View submitBTView;
  private View switchFaceIdView;
  private View userHelpView;
  private View editCommunityIVView;

  /**
   * Uses the window's decor view as the search root, so ids are found anywhere in the activity's
   * window.
   */
  @UiThread
  public BindCommunityTwoActivity_ViewBinding(BindCommunityTwoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindCommunityTwoActivity_ViewBinding(final BindCommunityTwoActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the exception message when the id is missing or the
    // view has the wrong type.
    target.rootview = Utils.findRequiredViewAsType(source, R.id.rootview, "field 'rootview'", LinearLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.communityInfoTV = Utils.findRequiredViewAsType(source, R.id.communityInfo_TV, "field 'communityInfoTV'", TextView.class);
    target.phoneTV = Utils.findRequiredViewAsType(source, R.id.phone_TV, "field 'phoneTV'", TextView.class);
    target.peopleTypeTV = Utils.findRequiredViewAsType(source, R.id.peopleType_TV, "field 'peopleTypeTV'", TextView.class);
    target.cardTypeTV = Utils.findRequiredViewAsType(source, R.id.cardType_TV, "field 'cardTypeTV'", TextView.class);
    target.idCardNameET = Utils.findRequiredViewAsType(source, R.id.idCardName_ET, "field 'idCardNameET'", EditText.class);
    // Each clickable view follows the same steps: find it as a plain View, cast it into the target
    // field, remember it, then attach the listener.
    view = Utils.findRequiredView(source, R.id.select_peopleType_RL, "field 'selectPeopleTypeRL' and method 'onClick'");
    target.selectPeopleTypeRL = Utils.castView(view, R.id.select_peopleType_RL, "field 'selectPeopleTypeRL'", RelativeLayout.class);
    selectPeopleTypeRLView = view;
    // The debouncing listener drops a click that arrives while another bound click is still being
    // handled in the same main-thread pass, so quick double taps fire once. All eight listeners
    // call the same onClick, so the activity must switch on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_CardType_RL, "field 'selectCardTypeRL' and method 'onClick'");
    target.selectCardTypeRL = Utils.castView(view, R.id.select_CardType_RL, "field 'selectCardTypeRL'", RelativeLayout.class);
    selectCardTypeRLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.idCardNumberET = Utils.findRequiredViewAsType(source, R.id.idCardNumber_ET, "field 'idCardNumberET'", EditText.class);
    view = Utils.findRequiredView(source, R.id.takePhoto_IV, "field 'takePhotoIV' and method 'onClick'");
    target.takePhotoIV = Utils.castView(view, R.id.takePhoto_IV, "field 'takePhotoIV'", ImageView.class);
    takePhotoIVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.thumbnail_IV, "field 'thumbnailIV' and method 'onClick'");
    target.thumbnailIV = Utils.castView(view, R.id.thumbnail_IV, "field 'thumbnailIV'", ImageView.class);
    thumbnailIVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.thumbnailLL = Utils.findRequiredViewAsType(source, R.id.thumbnail_LL, "field 'thumbnailLL'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.submit_BT, "field 'submitBT' and method 'onClick'");
    target.submitBT = Utils.castView(view, R.id.submit_BT, "field 'submitBT'", Button.class);
    submitBTView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_switch_face_id, "field 'tv_switch_face_id' and method 'onClick'");
    target.tv_switch_face_id = Utils.castView(view, R.id.tv_switch_face_id, "field 'tv_switch_face_id'", TextView.class);
    switchFaceIdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_help, "field 'tv_user_help' and method 'onClick'");
    target.tv_user_help = Utils.castView(view, R.id.tv_user_help, "field 'tv_user_help'", TextView.class);
    userHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These two views get no listener, so unbind has nothing to detach for them.
    target.tv_camera_hint = Utils.findRequiredViewAsType(source, R.id.tv_camera_hint, "field 'tv_camera_hint'", TextView.class);
    target.ll_camera = Utils.findRequiredViewAsType(source, R.id.ll_camera, "field 'll_camera'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.editCommunity_IV, "field 'editCommunity_IV' and method 'onClick'");
    target.editCommunity_IV = Utils.castView(view, R.id.editCommunity_IV, "field 'editCommunity_IV'", ImageView.class);
    editCommunityIVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BindCommunityTwoActivity target = this.target;
    // A second unbind call fails here, because the target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated call is detected even if a later step
    // throws.
    this.target = null;

    // Nulling the fields means the activity no longer holds these views after unbinding.
    target.rootview = null;
    target.titleBar = null;
    target.communityInfoTV = null;
    target.phoneTV = null;
    target.peopleTypeTV = null;
    target.cardTypeTV = null;
    target.idCardNameET = null;
    target.selectPeopleTypeRL = null;
    target.selectCardTypeRL = null;
    target.idCardNumberET = null;
    target.takePhotoIV = null;
    target.thumbnailIV = null;
    target.thumbnailLL = null;
    target.submitBT = null;
    target.tv_switch_face_id = null;
    target.tv_user_help = null;
    target.tv_camera_hint = null;
    target.ll_camera = null;
    target.editCommunity_IV = null;

    // Each listener is an anonymous class that captures target, so removing it stops the views
    // from keeping the activity reachable.
    selectPeopleTypeRLView.setOnClickListener(null);
    selectPeopleTypeRLView = null;
    selectCardTypeRLView.setOnClickListener(null);
    selectCardTypeRLView = null;
    takePhotoIVView.setOnClickListener(null);
    takePhotoIVView = null;
    thumbnailIVView.setOnClickListener(null);
    thumbnailIVView = null;
    submitBTView.setOnClickListener(null);
    submitBTView = null;
    switchFaceIdView.setOnClickListener(null);
    switchFaceIdView = null;
    userHelpView.setOnClickListener(null);
    userHelpView = null;
    editCommunityIVView.setOnClickListener(null);
    editCommunityIVView = null;
  }
}
