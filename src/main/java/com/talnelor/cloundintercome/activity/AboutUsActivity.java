/*
 * Shows the about screen: it sets the title text, draws a fixed background on a scale image view
 * pinned at scale 1, and prints the installed app's version name, which it reads from the package
 * manager.
 */
package com.talnelor.cloundintercome.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.talnelor.cloundintercome.R;
import com.talnelor.cloundintercome.base.MyBaseActivity;
import com.talnelor.cloundintercome.view.TitleBar;

/**
 * 关于我们
 */
public class AboutUsActivity extends MyBaseActivity {

    @BindView(R.id.title_bar)
    TitleBar title_bar;
    @BindView(R.id.image_view)
    SubsamplingScaleImageView image_view;
    @BindView(R.id.tv_version)
    TextView tv_version;

    @Override
    protected int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_about_us;
    }

    @Override
    protected void init(Bundle mSavedInstanceState) {

        title_bar.setTitleCenterText("关于我们");

        // The min and max scale are both 1, so the view stays at natural size and pinch zoom has
        // no range to move in.
        image_view.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CUSTOM);
        image_view.setMinScale(1f);
        image_view.setMaxScale(1f);
        image_view.setBackgroundResource(R.mipmap.pic11);

        // The version comes from this app's own package info. If the lookup throws
        // NameNotFoundException, the trace is printed and the version text is left as the layout
        // defines it.
        try {
            tv_version.setText("软件版本号：V"+getPackageManager().getPackageInfo(getPackageName(),0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
