/*
 * Lists the one-touch contacts of the current community and lets the user dial a chosen number.
 * init sends the list request, then builds the call popup. When the response arrives, it is parsed
 * into PushToTalkEntity objects and handed to a new PushToTalkAdapter. Tapping a row toggles that
 * entry's expanded flag. Tapping a row's call button writes the number into the popup and slides
 * the popup up. popupWindow, ll_content and phone_number are shared between initPopwindow, the
 * call listener and translateAnimation, so call clicks rely on initPopwindow having set them.
 */
package com.talnelor.cloundintercome.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.talnelor.cloundintercome.R;
import com.talnelor.cloundintercome.adapter.PushToTalkAdapter;
import com.talnelor.cloundintercome.base.MyBaseActivity;
import com.talnelor.cloundintercome.config.ServerConstants;
import com.talnelor.cloundintercome.entity.response.PushToTalkEntity;
import com.talnelor.cloundintercome.manager.LoginUserManager;
import com.talnelor.cloundintercome.net.HttpCallbackCustom;
import com.talnelor.cloundintercome.net.HttpHelperCustom;
import com.talnelor.cloundintercome.util.GsonUtil;
import com.talnelor.cloundintercome.util.HttpBody;
import com.talnelor.cloundintercome.util.HttpHead;
import com.talnelor.cloundintercome.view.TitleBar;

import java.util.List;
import java.util.Map;

import org.xutils.http.HttpMethod;

public class PushToTalkActivity extends MyBaseActivity {

    @BindView(R.id.ll_root)
    LinearLayout ll_root;
    @BindView(R.id.lv_push_to_talk)
    ListView lv_push_to_talk;
    @BindView(R.id.title_bar)
    TitleBar title_bar;
    private PushToTalkAdapter adapter;
    private PopupWindow popupWindow;
    private LinearLayout ll_content;
    private TextView phone_number;
    /**
     * These two values choose the slide direction in translateAnimation. Only
     * CANCEL_TRANSLATE_ANIMATION dismisses the popup once the slide ends.
     */
    private static final int SHOW_TRANSLATE_ANIMATION = 0;
    private static final int CANCEL_TRANSLATE_ANIMATION = 1;

    @Override
    protected int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_push_to_talk;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        title_bar.setTitleCenterText("一键通");
        pushToTalk();
        initPopwindow();
    }

    private void pushToTalk() {
        // hidePd is called in both onSuccess and onFailed, so the progress indicator closes either
        // way.
        showPd();
        // Same community and user fields as the record-detail request, without a record id.
        String body = "{\"communityId\":" + LoginUserManager.getInstance().getCurrentCommunity().getCommunityId()
                + ",\"companyCode\":\"" + LoginUserManager.getInstance().getCurrentCommunity().getCompanyCode()
                + "\",\"areaId\":" + LoginUserManager.getInstance().getCurrentCommunity().getAreaId()
                + ",\"appBindId\":" + LoginUserManager.getInstance().getCurrentCommunity().getAppBindId()
                + ",\"appuserid\":\"" + LoginUserManager.getInstance().getUserId() + "\"}";
        Map<String, String> params = HttpBody.getBody(body);
        HttpHelperCustom.getInstance(this).query_Map(true, HttpMethod.POST, ServerConstants.getInstance().getPushToTalk(), HttpHead.getHead(), params, new HttpCallbackCustom() {
            @Override
            public void onSuccess(String result) {
                // The TypeToken subclass keeps the generic List<PushToTalkEntity> type, which
                // erasure would otherwise lose, so Gson builds entity objects rather than maps.
                final List<PushToTalkEntity> entities = GsonUtil.creatSipmleGson().fromJson(result, new TypeToken<List<PushToTalkEntity>>() {
                }.getType());
                // A fresh adapter is built on each success. Both listeners index the captured
                // entities list by the clicked position.
                adapter = new PushToTalkAdapter(PushToTalkActivity.this);
                adapter.setEntities(entities);
                adapter.setOnItemClickListener(new PushToTalkAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClickListener(View view, int position) {
                        // Flips the entry's show flag, then notifyDataSetChanged makes the list
                        // redraw rows from the new flag.
                        entities.get(position).setShow(!entities.get(position).isShow());
                        adapter.notifyDataSetChanged();
                    }
                });
                adapter.setOnCallClickListener(new PushToTalkAdapter.OnCallClickListener() {
                    @Override
                    public void onCallClickListener(View view, int position) {
                        phone_number.setText(entities.get(position).getTel());
                        // ADJUST_RESIZE lets the window resize if a soft keyboard appears while
                        // the popup is up.
                        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                        // Anchored to ll_root at the bottom, centred horizontally, with no offset.
                        // The slide-in then starts on the popup's content.
                        popupWindow.showAtLocation(PushToTalkActivity.this.ll_root, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        translateAnimation(SHOW_TRANSLATE_ANIMATION);
                    }
                });
                lv_push_to_talk.setAdapter(adapter);
                hidePd();
            }

            @Override
            public void onFailed(String ex) {
                hidePd();
            }
        });
    }

    private void initPopwindow() {
        // Inflated with a null parent, so the XML root's layout params are not applied. The
        // PopupWindow below sets full width and content height instead; FILL_PARENT is the same
        // value as MATCH_PARENT.
        View view = LayoutInflater.from(this).inflate(R.layout.popuview_call, null, false);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        ll_content = (LinearLayout) view.findViewById(R.id.ll_1);
        phone_number = (TextView) view.findViewById(R.id.tv_phone_number);
        TextView cancel = (TextView) view.findViewById(R.id.tv_cancel);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // A focusable PopupWindow takes key events. Pressing back dismisses it at once, without
        // the slide-out animation.
        popupWindow.setFocusable(true);
        // A tap on the popup's root view, outside any child that handles the click, slides the
        // content out and then dismisses.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow.isShowing()) {
                    translateAnimation(CANCEL_TRANSLATE_ANIMATION);
                }
            }
        });
        phone_number.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // ACTION_DIAL opens the dialer with the number filled in, rather than placing the
                // call itself.
                intent.setAction(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + phone_number.getText().toString()));
                startActivity(intent);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                translateAnimation(CANCEL_TRANSLATE_ANIMATION);
            }
        });
    }

    private void translateAnimation(final int type) {
        // Clearing any running animation first stops a quick show followed by cancel from running
        // two slides on the same view.
        ll_content.clearAnimation();
        Animation animation;
        if (type == SHOW_TRANSLATE_ANIMATION) {
            animation = AnimationUtils.loadAnimation(this, R.anim.anim_bottom_in);
        } else {
            animation = AnimationUtils.loadAnimation(this, R.anim.anim_bottom_out);
        }
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Dismissing only after the slide-out ends lets the exit animation play fully. The
                // isShowing check avoids dismissing a popup that is already gone.
                if (type == CANCEL_TRANSLATE_ANIMATION) {
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // fillAfter keeps the content at the animation's final position instead of snapping back.
        animation.setFillAfter(true);
        ll_content.setAnimation(animation);
        // setAnimation alone waits for the next draw. startNow begins the animation right away.
        animation.startNow();
    }
}
