/*
 * Shows the order list as a stack of fragments in one FrameLayout, starting with an OrderFragment
 * in select mode. openContent adds a fragment over the current one without hiding it.
 * finishContent pops the top fragment and shows the one below it, and the activity finishes when
 * one fragment is left. fragmentList keeps the stack order and nowContent the top fragment, which
 * receives key events. Messages and activity results are forwarded to every fragment in the list.
 * The registration object comes from the intent's "registerVo" extra.
 */
package com.quaribex.diling.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.quaribex.diling.sdk.fragment.DlBaseFragment;
import com.quaribex.diling.sdk.fragment.OrderFragment;
import com.quaribex.diling.sdk.inter.MainInterface;
import com.quaribex.diling.sdk.vo.DiLingRegisterVo;

import java.util.ArrayList;
import java.util.List;

public class DingLingOrderListActivity extends BaseActivity implements MainInterface {


    /**
     * 配置开启的页面
     */
    private List<DlBaseFragment> fragmentList;
    private String now_type;
    FrameLayout frameLayout;
    public FragmentManager mFragMgr;

    /**
     * 当前显示的内容
     */
    private DlBaseFragment nowContent;


    public static final String ORDER_TYPE_ALL = "ORDER_TYPE_ALL";
    public static final String ORDER_TYPE_SELECT = "ORDER_TYPE_SELECT";
    //注册对象
    private DiLingRegisterVo diLingRegisterVo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dingling_order_list_layout);
        fragmentList = new ArrayList<>();
        frameLayout = (FrameLayout) findViewById(R.id.fl_main);
        mFragMgr = getSupportFragmentManager();
        // Filled from the extra that DiLingApi_old.openOrderActiviy puts there;
        // getDiLingRegisterVo returns it.
        diLingRegisterVo = getIntent().getParcelableExtra("registerVo");
        initFragment();
    }


    public void initFragment() {
        FragmentTransaction trans = mFragMgr.beginTransaction();

        OrderFragment orderFragment = OrderFragment.newInstance(ORDER_TYPE_SELECT);
        trans.add(R.id.fl_main, orderFragment);
        // Each add is also recorded on the fragment manager's back stack, which is kept apart from
        // fragmentList, the list finishContent relies on.
        trans.addToBackStack(null);
        trans.show(orderFragment);
        trans.commit();
        nowContent = orderFragment;
        fragmentList.add(orderFragment);
    }


    @Override
    public void openContent(DlBaseFragment fragment) {

        // The previous fragment is not hidden, so the new one is drawn over it in the same
        // container.
        mFragMgr.beginTransaction().setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out).add(R.id.fl_main, fragment).addToBackStack(null).show(fragment).commit();
        nowContent = fragment;
        fragmentList.add(fragment);


    }

    @Override
    public void finishContent() {
        // Example: with [Orders, Detail], Detail is dropped from the list, Orders is shown,
        // becomes nowContent and gets onFragmentStart, and then Detail is removed from the
        // manager. With one fragment left the activity finishes instead.
        if (fragmentList.size() == 1) {
            finish();
        } else {
            DlBaseFragment dlBaseFragment = fragmentList.get(fragmentList.size() - 1);
            fragmentList.remove(dlBaseFragment);
            mFragMgr.beginTransaction().show(fragmentList.get(fragmentList.size() - 1)).commit();

            nowContent = fragmentList.get(fragmentList.size() - 1);
            fragmentList.get(fragmentList.size() - 1).onFragmentStart();
            //remove
            mFragMgr.beginTransaction().remove(dlBaseFragment).commit();
        }

    }


    @Override
    public void callMsg(Integer code, String msg) {
        // Every fragment in the stack receives the message, not only the visible one.
        for (DlBaseFragment dlBaseFragment : fragmentList) {
            dlBaseFragment.callMsg(code, msg);
        }
    }


    @Override
    public DiLingRegisterVo getDiLingRegisterVo() {
        return diLingRegisterVo;
    }

    @Override
    public void removeContent(DlBaseFragment fragment) {
        mFragMgr.beginTransaction().remove(fragment).commit();
        fragmentList.remove(fragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The top fragment alone decides key handling; BaseActivity's HUD back-key rule is not
        // reached.
        return nowContent.onKeyDown(keyCode, event);
    }


    /**
     * Skipping super means no fragment or view state is saved.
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
                // Returning true consumes the tap that closed the keyboard; otherwise
                // BaseActivity.dispatchTouchEvent runs and repeats its own check.
                if (hideInputMethod(this, v)) {
                    return true;
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 多种隐藏软件盘方法的其中一种
     */
    public static Boolean hideInputMethod(Context context, View v) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Returns false when no input service exists or nothing was hidden.
        return imm != null && imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时没必要隐藏
     */
    public static boolean isShouldHideInput(View v, MotionEvent event) {
        // Same rectangle test as BaseActivity: it returns true for a tap on or beyond any edge of
        // the focused EditText.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getX() > left) || !(event.getX() < right)
                    || !(event.getY() > top) || !(event.getY() < bottom);
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("==requestCode==", requestCode + "");
        Log.e("==resultCode==", resultCode + "");
        // Every fragment in the stack gets the result before super dispatches it the usual way.
        for (DlBaseFragment dlBaseFragment : fragmentList) {
            dlBaseFragment.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
