/*
 * Sets mFaceSurfaceView and mOpenworkView on FaceIDRecordActivity from views found by id, and sets
 * them back to null on unbind. unbind works once; a second call throws.
 */
package com.talnelor.cloundintercome.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnelor.cloundintercome.R;
import com.talnelor.cloundintercome.view.FaceSurfaceView;
import com.talnelor.cloundintercome.view.OpenworkView;

public class FaceIDRecordActivity_ViewBinding implements Unbinder {
    private FaceIDRecordActivity target;

    @UiThread
    public FaceIDRecordActivity_ViewBinding(FaceIDRecordActivity target) {
        // Uses the window's decor view as the root, so the content view must be set first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FaceIDRecordActivity_ViewBinding(FaceIDRecordActivity target, View source) {
        this.target = target;
        // Each lookup finds the id under source and casts it to the view class given. The quoted
        // field text names the field in the exception raised when the view is missing or of
        // another type.
        target.mFaceSurfaceView = Utils.findRequiredViewAsType(source, R.id.id_face_surface_view, "field 'mFaceSurfaceView'", FaceSurfaceView.class);
        target.mOpenworkView = Utils.findRequiredViewAsType(source, R.id.id_open_work_view, "field 'mOpenworkView'", OpenworkView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        FaceIDRecordActivity target = this.target;
        // target is cleared first, so the binding keeps no reference to the activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFaceSurfaceView = null;
        target.mOpenworkView = null;
    }
}
