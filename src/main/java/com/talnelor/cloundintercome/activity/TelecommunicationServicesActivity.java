/*
 * Menu screen for telecom services, with a one-image banner and four entries. The new-card entry,
 * and the default branch, open a page through IntentActivityUtil.startNotAvailableActivityNew. The
 * broadband, recharge and package entries open their page through
 * IntentActivityUtil.startWebViewActivity, each with its own title and address.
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
import com.talnelor.cloundintercome.view.GlideImageLoader;
import com.talnelor.cloundintercome.view.TitleBar;
import com.youth.banner.Banner;

import java.util.ArrayList;

public class TelecommunicationServicesActivity extends MyBaseActivity {

    @BindView(R.id.title_bar)
    TitleBar title_bar;
    @BindView(R.id.banner)
    Banner banner;

    @Override
    protected int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_telecommunication_services;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        title_bar.setTitleCenterText("电信服务");
        initBanner();
    }

    private void initBanner() {
        // The banner holds a single drawable resource, and Glide loads it through
        // GlideImageLoader.
        ArrayList<Integer> images = new ArrayList<>();
        images.add(R.mipmap.banner);
        banner.setImageLoader(new GlideImageLoader());
        banner.setImages(images);
        // start is called after the loader and images are set, because the banner uses both when
        // it builds its pages.
        banner.start();
    }

    /**
     * Butter Knife routes clicks on all four ids to this one method, which then branches on the
     * view id.
     */
    @OnClick({R.id.tv_new_card, R.id.tv_broadband_service, R.id.tv_recharge, R.id.tv_package_service})
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_new_card:
                IntentActivityUtil.startNotAvailableActivityNew(this, "新卡办理", "http://boss.portal.example:5819/boss/ad/ad.jsp?type=openCard");
                break;
            case R.id.tv_broadband_service:
                IntentActivityUtil.startWebViewActivity(this, "宽带服务", "http://boss.portal.example:5819/boss/ad/ad.jsp?type=wlan");
                break;
            case R.id.tv_recharge:
                IntentActivityUtil.startWebViewActivity(this, "充值缴费", "https://prepassport.portal.example:11283/passport/sso/prelogin.svc");
                break;
            case R.id.tv_package_service:
                IntentActivityUtil.startWebViewActivity(this, "套餐服务", "http://boss.portal.example:5819/boss/ad/ad.jsp?type=card");
                break;
            // Only the four ids above are bound, so this branch falls back to the new-card page
            // for any other view.
            default:
                IntentActivityUtil.startNotAvailableActivityNew(this, "新卡办理", "http://boss.portal.example:5819/boss/ad/ad.jsp?type=openCard");
                break;
        }
    }
}
