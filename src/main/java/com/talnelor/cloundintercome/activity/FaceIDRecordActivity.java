/*
 * FaceIDRecordActivity gives MyBaseActivity the face-record layout through getLayoutId, and
 * declares fields for a FaceSurfaceView and an OpenworkView.
 */
package com.talnelor.cloundintercome.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.talnelor.cloundintercome.R;
import com.talnelor.cloundintercome.base.MyBaseActivity;
import com.talnelor.cloundintercome.view.FaceSurfaceView;
import com.talnelor.cloundintercome.view.OpenworkView;

/**
 * 人脸录入界面：预览与取景框
 */
public class FaceIDRecordActivity extends MyBaseActivity {
    FaceSurfaceView mFaceSurfaceView;
    OpenworkView mOpenworkView;

    @Override
    protected int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_face_id_record;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
    }
}
