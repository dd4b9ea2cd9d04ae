/*
 * Shows the community-life tab. Its layout comes from getLayoutId, and onViewCreated sets the
 * centered title and hides the left title image. A ButterKnife click handler then routes taps on
 * the feature entries to other screens through IntentActivityUtil. Most entries lead to the same
 * not-available screen.
 */
package com.talnelor.cloundintercome.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.talnelor.cloundintercome.R;
import com.talnelor.cloundintercome.base.MyBaseFragment;
import com.talnelor.cloundintercome.util.IntentActivityUtil;
import com.talnelor.cloundintercome.view.TitleBar;

/**
 * 功能描述：社区生活界面
 *
 */
public class CommunityFragment extends MyBaseFragment {

    @BindView(R.id.title_bar)
    TitleBar title_bar;

    /**
     * Returns a new fragment on every call, with no arguments bundle attached.
     */
    public static CommunityFragment getInstance(){
        return new CommunityFragment();
    }

    @Override
    protected int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.fragment_main_community;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        title_bar.setTitleCenterText("社区生活").
                hideTitleLeftImage(true);
    }

   @OnClick({R.id.tv_warn_record,
           R.id.tv_remind_thank,
           R.id.tv_delivery_notice,
           R.id.tv_expressage_collect,
           R.id.tv_parking_calculation_pay,
           R.id.iv_need_solve, R.id.iv_understand,
           R.id.iv_my_neighbor, R.id.iv_own_owner,
           R.id.iv_community_affairs, R.id.iv_distributor,
           R.id.tv_notice, R.id.tv_push_to_talk, R.id.iv_announcements})
   protected void onClick(View view){
       // Only three ids open real screens. The push-to-talk text opens push-to-talk, and both the
       // announcements image and the notice text open the same notice screen. Every other id in
       // the annotation falls to default and opens the not-available screen, so an id added to the
       // annotation without its own case also ends up there.
       switch (view.getId()){
           case R.id.tv_push_to_talk:
               IntentActivityUtil.startPushToTalkActivity(getContext());
               break;
           case R.id.iv_announcements:
               IntentActivityUtil.startNoticeActivity(getContext());
               break;
           case R.id.tv_notice:
               IntentActivityUtil.startNoticeActivity(getContext());
               break;
           default:
               IntentActivityUtil.startNotAvailableActivity(getContext());
               break;
       }
   }
}
