/*
 * Shows a fixed layout and does nothing else: the layout hook returns the not-available screen,
 * and init does no work.
 */
package com.talnelor.cloundintercome.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.talnelor.cloundintercome.R;
import com.talnelor.cloundintercome.base.MyBaseActivity;

public class NotAvailableActivity extends MyBaseActivity {

    @Override
    protected int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_not_available;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
    }

}
