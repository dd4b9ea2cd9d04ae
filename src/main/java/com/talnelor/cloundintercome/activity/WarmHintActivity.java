/*
 * Shows a hint page before face registration, with a next button that opens DetecterActivity for a
 * result. When the detector returns RESULT_OK, this page hands the detector's Intent unchanged to
 * its own caller and finishes. Any other result keeps the page open.
 */
package com.talnelor.cloundintercome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.talnelor.cloundintercome.R;
import com.talnelor.cloundintercome.base.MyBaseActivity;
import com.talnelor.cloundintercome.view.TitleBar;

/**
 *  人脸注册温馨提示页面
 */
public class WarmHintActivity extends MyBaseActivity {

    /**
     * Request code that pairs the startActivityForResult call with its check in onActivityResult.
     */
    private final int FACE_RECOGNIZE_RESULT = 2;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_face_detect_next)
    TextView tv_face_detect_next;

    @Override
    protected int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_face_record_warm_hint;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        titleBar.setTitleCenterText("绑定社区");
        tv_face_detect_next.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Intent it = new Intent(WarmHintActivity.this,DetecterActivity.class);
                startActivityForResult(it,FACE_RECOGNIZE_RESULT);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful detection closes this page; a cancelled or failed detection returns
        // the user to the hint.
        if (requestCode == FACE_RECOGNIZE_RESULT && resultCode == RESULT_OK){
            // The detector's data Intent is passed through as is, so the caller reads the same
            // extras the detector set.
            setResult(RESULT_OK,data);
            finish();
        }
    }
}
