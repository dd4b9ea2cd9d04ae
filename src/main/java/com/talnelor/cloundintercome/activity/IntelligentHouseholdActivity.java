/*
 * Shows the smart-home screen under a titled bar; each of its four tiles opens the same
 * not-available screen, so no tile leads to a feature of its own.
 */
package com.talnelor.cloundintercome.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.talnelor.cloundintercome.R;
import com.talnelor.cloundintercome.base.MyBaseActivity;
import com.talnelor.cloundintercome.util.IntentActivityUtil;
import com.talnelor.cloundintercome.view.TitleBar;

public class IntelligentHouseholdActivity extends MyBaseActivity {
    @BindView(R.id.title_bar)
    TitleBar title_bar;

    @Override
    protected int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_intelligent_household;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        title_bar.setTitleCenterText("智慧家居");
    }

    /**
     * The view argument is ignored, so all four ids behave the same.
     */
    @OnClick({R.id.linearLayout_1, R.id.linearLayout_2, R.id.linearLayout_3, R.id.linearLayout_4})
    protected void onClick(View view) {
        IntentActivityUtil.startNotAvailableActivity(this);
    }
}
