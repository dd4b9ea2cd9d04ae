/*
 * Hosts a stack of fragments inside one FrameLayout, starting with a CMBCertOneFragment.
 * openContent pushes a fragment and hides the previous one; finishContent pops the top fragment
 * and shows the one below it, and finishes the activity when only the first remains. listFragment
 * mirrors the stack order, and nowContent tracks the top fragment, which receives every key event.
 * The activity also gives callers one lazily built CMBCertModel, and it consumes a finger-down
 * outside a focused EditText when that tap closes the keyboard.
 */
package com.quaribex.diling.sdk;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.quaribex.diling.sdk.fragment.CMBCertOneFragment;
import com.quaribex.diling.sdk.fragment.DlBaseFragment;
import com.quaribex.diling.sdk.inter.CMBCertListener;
import com.quaribex.diling.sdk.inter.MainInterface;
import com.quaribex.diling.sdk.model.CMBCertModel;
import com.quaribex.diling.sdk.vo.DiLingRegisterVo;

import java.util.ArrayList;
import java.util.List;

public class CMBCertActivity extends BaseActivity implements CMBCertListener, MainInterface {

    /**
     * Read from the intent's "registerVo" extra in onCreate; getDiLingRegisterVo does not return
     * this field.
     */
    public DiLingRegisterVo diLingRegisterVo;

    /**
     * 配置开启的页面
     */
    private List<DlBaseFragment> listFragment;
    private String now_type;
    static String FL_MAIN = "FL_MAIN";
    FrameLayout frameLayout;
    private FragmentManager mFragMgr;


    /**
     * 默认显示的内容
     */
    public DlBaseFragment defultContent;
    private DlBaseFragment nowContent;

    private CMBCertModel model;
    private DiLingRegisterVo registerVo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diling_main);
        listFragment = new ArrayList<>();
        diLingRegisterVo = getIntent().getParcelableExtra("registerVo");
        now_type = getIntent().getStringExtra("INDEX_TYPE");
        frameLayout = (FrameLayout) findViewById(R.id.fl_main);
        mFragMgr = getSupportFragmentManager();
        initFragment();
    }

    /**
     * Must run once before openContent or finishContent, because both rely on listFragment holding
     * at least this default fragment.
     */
    public void initFragment() {
        FragmentTransaction trans = mFragMgr.beginTransaction();

            defultContent = new CMBCertOneFragment();
            nowContent = defultContent;
            trans.add(R.id.fl_main, defultContent);

        trans.show(defultContent);
        trans.commit();
        listFragment.add(defultContent);


    }

    public void openContent(DlBaseFragment fragment) {
        listFragment.add(fragment);
        // Adding the new fragment and hiding the old one are two separate commits, each with fade
        // animations.
        mFragMgr.beginTransaction().setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out).add(R.id.fl_main, fragment).show(fragment).commit();
        mFragMgr.beginTransaction().setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out).hide(nowContent).commit();
        // Updated only after the hide above, which still needs the previous top fragment.
        nowContent = fragment;

    }

    public DiLingRegisterVo getDiLingRegisterVo() {
        // Returns the value held by DiLingApi, not the diLingRegisterVo field read from the
        // intent.
        return DiLingApi.getDiLingRegisterVo();
    }

    public void removeContent(DlBaseFragment fragment) {
        //remove
        mFragMgr.beginTransaction().remove(fragment).commit();
        listFragment.remove(fragment);
    }

    public void finishContent() {
        // With one entry left the activity finishes instead of popping, so finishContent never
        // removes the default fragment.
        if (listFragment.size() == 1) {
            finish();
        } else {

            // Example: with [A, B, C], C is taken off the list, B is shown and becomes nowContent,
            // B.onFragmentStart runs, and then C is removed from the manager.
            DlBaseFragment dlBaseFragment = listFragment.get(listFragment.size() - 1);
            listFragment.remove(dlBaseFragment);
            mFragMgr.beginTransaction().show(listFragment.get(listFragment.size() - 1)).commit();

            nowContent = listFragment.get(listFragment.size() - 1);
            listFragment.get(listFragment.size() - 1).onFragmentStart();
            //remove
            mFragMgr.beginTransaction().remove(dlBaseFragment).commit();
        }
    }

    @Override
    public void callMsg(Integer code, String msg) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key events go only to the top fragment, and its return value is used; BaseActivity's
        // back-key handling is not reached.
        return nowContent.onKeyDown(keyCode, event);
    }

    /**
     * Does not call super, so the framework saves no fragment or view state for this activity.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        if (MotionEvent.ACTION_DOWN == ev.getAction()) {
            //获得当前得到焦点的View
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                // Returning true consumes the finger-down, so a tap that closes the keyboard does
                // not reach the view under it.
                if(hideInputMethod(this, v)) {
                    return true;
                }
            }
        }
        // When the event is not consumed, BaseActivity.dispatchTouchEvent runs next and repeats
        // its own outside-tap check before normal dispatch.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 多种隐藏软件盘方法的其中一种
     */
    public static Boolean hideInputMethod(Context context, View v) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Returns false when the input service is unavailable or the keyboard was not hidden,
        // which lets the tap through.
        return imm != null && imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }


    /**
     * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时没必要隐藏
     */
    public static boolean isShouldHideInput(View v, MotionEvent event) {
        // Same rectangle test as BaseActivity in negated form: it returns true for a tap on or
        // beyond any edge of the focused EditText.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            //点击的是输入框区域，保留点击EditText的事件
            return !(event.getX() > left) || !(event.getX() < right)
                    || !(event.getY() > top) || !(event.getY() < bottom);
        }
        return false;
    }

    @Override
    public CMBCertModel getDriverCertModel() {
        // Built on the first request and reused, so every caller gets the same model.
        if (model==null){
            model = new CMBCertModel();
        }
       return model;
    }

}
