package com.talnelor.cloundintercome.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * The surface the face preview is drawn on.
 */
public class FaceSurfaceView extends SurfaceView {

    public FaceSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
