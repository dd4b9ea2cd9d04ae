/*
 * Binds the room_TV text view of a switch-room row holder by id and releases it on unbind.
 * findRequiredViewAsType throws if the id is absent or the view has the wrong type.
 */
package com.talnelor.cloundintercome.popuwindow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnelor.cloundintercome.R;

public class SwitchRoomPopuWindow$Myadapter$ViewHolder_ViewBinding implements Unbinder {
  private SwitchRoomPopuWindow.Myadapter.ViewHolder target;

  @UiThread
  public SwitchRoomPopuWindow$Myadapter$ViewHolder_ViewBinding(
      SwitchRoomPopuWindow.Myadapter.ViewHolder target, View source) {
    this.target = target;

    target.room_TV = Utils.findRequiredViewAsType(source, R.id.room_TV, "field 'room_TV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SwitchRoomPopuWindow.Myadapter.ViewHolder target = this.target;
    // Unbinding twice throws, since the target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.room_TV = null;
  }
}
