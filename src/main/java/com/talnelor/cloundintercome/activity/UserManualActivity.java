/*
 * Full-screen guide made of five image pages, with a row of radio buttons as the page indicator
 * and a skip button that closes the screen. onCreate binds views, builds the page and button lists
 * in initData, then sets the pager adapter. The selected page is stored by onPageSelected and
 * applied to the buttons only when scrolling comes to rest. Pages 1 to 3 clear every button before
 * checking their own, while pages 0 and 4 only check their own button if it is not already
 * checked.
 */
package com.talnelor.cloundintercome.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talnelor.cloundintercome.R;
import com.talnelor.cloundintercome.adapter.UserManualAdapter;

import java.util.ArrayList;
import java.util.List;

public class UserManualActivity extends AppCompatActivity {

    @BindView(R.id.vp_user_manual)
    ViewPager vp_user_manual;
    @BindView(R.id.rb_user_manual_0)
    RadioButton rb_user_manual_0;
    @BindView(R.id.rb_user_manual_1)
    RadioButton rb_user_manual_1;
    @BindView(R.id.rb_user_manual_2)
    RadioButton rb_user_manual_2;
    @BindView(R.id.rb_user_manual_3)
    RadioButton rb_user_manual_3;
    @BindView(R.id.rb_user_manual_4)
    RadioButton rb_user_manual_4;
    @BindView(R.id.rg_user_manual)
    RadioGroup rg_user_manual;
    @BindView(R.id.iv_skip)
    ImageView iv_skip;
    /**
     * One ImageView per guide page, in page order, handed to the pager adapter.
     */
    private List<ImageView> imageViewList;
    /**
     * Last page reported by onPageSelected; it is read only when the scroll state becomes idle.
     */
    private int position;
    private List<RadioButton> radioButtonList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_manual);
        // Binding must come before initData, because initData copies the bound RadioButton fields
        // into radioButtonList.
        ButterKnife.bind(this);
        // The full-screen flag hides the status bar while the guide is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        initData();
        UserManualAdapter adapter = new UserManualAdapter();
        adapter.setImageViewList(imageViewList);
        vp_user_manual.setAdapter(adapter);
        vp_user_manual.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                UserManualActivity.this.position = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Updating only on idle means the indicator changes once a swipe settles, not
                // while the page is still being dragged.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    // 选中状态
                    switch (position) {
                        // Pages 0 and 4 rely on setChecked alone and do not clear the other
                        // buttons first.
                        case 0:
                            if (!rb_user_manual_0.isChecked()) {
                                rb_user_manual_0.setChecked(true);
                            }
                            break;
                        case 1:
                            // Clears every button first, so only the current page's button ends up
                            // checked.
                            initRadioButton(radioButtonList);
                            rb_user_manual_1.setChecked(true);
                            break;
                        case 2:
                            initRadioButton(radioButtonList);
                            rb_user_manual_2.setChecked(true);
                            break;
                        case 3:
                            initRadioButton(radioButtonList);
                            rb_user_manual_3.setChecked(true);
                            break;
                        case 4:
                            if (!rb_user_manual_4.isChecked()) {
                                rb_user_manual_4.setChecked(true);
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        });
        iv_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 初始化RadioButton
     */
    private void initRadioButton(List<RadioButton> radioButtonList) {
        // Unchecks each button that is checked; buttons already unchecked are left alone.
        for (RadioButton radioButton : radioButtonList) {
            if (radioButton.isChecked()) {
                radioButton.setChecked(false);
            }
        }
    }

    /**
     * Resource order sets page order: the first drawable becomes page 0 and the fifth becomes page
     * 4, matching rb_user_manual_0 to rb_user_manual_4.
     */
    private void initData() {
        List<Integer> resIdList = new ArrayList<>();
        resIdList.add(R.mipmap.guidepage6);
        resIdList.add(R.mipmap.guidepage7);
        resIdList.add(R.mipmap.guidepage8);
        resIdList.add(R.mipmap.guidepage9);
        resIdList.add(R.mipmap.guidepage10);
        imageViewList = new ArrayList<>();
        radioButtonList = new ArrayList<>();
        radioButtonList.add(rb_user_manual_0);
        radioButtonList.add(rb_user_manual_1);
        radioButtonList.add(rb_user_manual_2);
        radioButtonList.add(rb_user_manual_3);
        radioButtonList.add(rb_user_manual_4);
        // Builds a plain ImageView with default settings for each resource and appends it, so list
        // index equals page index.
        for (int resId : resIdList) {
            ImageView imageView = new ImageView(this);
            imageView.setImageResource(resId);
            imageViewList.add(imageView);
        }
    }
}
