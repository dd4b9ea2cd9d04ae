/*
 * Base screen behaviour shared by the SDK's activities. It keeps one lazily created progress HUD,
 * and each show call replaces whatever HUD is already visible. It hides the soft keyboard when the
 * user taps outside a focused field, and adds helpers for toasts, view backgrounds and EditText
 * cursor placement. A back press closes a visible HUD before anything else happens. The show
 * methods, dismissProgress, onDestroy, onKeyDown and the progress handler all read the same HUD
 * field, so they act on one instance.
 */
package com.quaribex.diling.sdk;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.quaribex.diling.sdk.adapter.recyclerview.utils.ScreenInfo;
import com.quaribex.diling.sdk.view.svprogresshud.SVProgressHUD;
import com.quaribex.diling.sdk.view.svprogresshud.SVProgressHUD.SVProgressHUDMaskType;

public class BaseActivity extends FragmentActivity {
    /**
     * Cleared only by unlockHandler when it receives UNLOCK_CLICK; nothing in this class sets it
     * to true.
     */
    protected boolean isClick = false;
    public boolean isImmerse = false;

    private SVProgressHUD mSVProgressHUD;
    /**
     * Percentage that the progress handler raises by 5 on every message; it is never reset here,
     * so a later run continues from the last value.
     */
    int progress = 0;

    protected static final int UNLOCK_CLICK = 1000;
    /**
     * Created during construction, which for an activity happens on the main thread, so it runs
     * there; messages with any other what value are ignored.
     */
    protected Handler unlockHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (UNLOCK_CLICK == msg.what) {
                isClick = false;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Creates the HUD on first use and reuses it afterwards, so every show method below works on
     * one instance tied to this activity.
     */
    private void initSVProgress() {
        if(mSVProgressHUD == null){
            mSVProgressHUD = new SVProgressHUD(this);
        }
    }

    /**
     * Every show variant dismisses first and then shows, so calling two in a row leaves only the
     * second one on screen.
     */
    public void show() {
        dismissProgress();
        initSVProgress();
        mSVProgressHUD.show();
    }

    public void showWithMaskType() {
        dismissProgress();
        initSVProgress();
        mSVProgressHUD.showWithMaskType(SVProgressHUDMaskType.None);
    }

    public void showWithStatus(String msg) {
        dismissProgress();
        initSVProgress();
        mSVProgressHUD.showWithStatus(msg);
    }

    public void showInfoWithStatus(String msg) {

        dismissProgress();
        initSVProgress();
        mSVProgressHUD.showInfoWithStatus(msg, SVProgressHUDMaskType.None);
    }

    /**
     * Success and error use the GradientCancel mask, while the info variant uses None.
     */
    public void showSuccessWithStatus(String msg) {
        dismissProgress();
        initSVProgress();
        mSVProgressHUD.showSuccessWithStatus(msg, SVProgressHUDMaskType.GradientCancel);
    }
    public void showErrorWithStatus(String msg) {
        dismissProgress();
        initSVProgress();
        mSVProgressHUD.showErrorWithStatus(msg, SVProgressHUDMaskType.GradientCancel);
    }

    /**
     * Does nothing when no HUD has been created yet or when it is already hidden.
     */
    public void dismissProgress() {
        if(!(mSVProgressHUD==null)) {
            if(mSVProgressHUD.isShowing()){
                mSVProgressHUD.dismiss();
            }
        }
    }


    /**
     * Both listeners focus the field and put the cursor after the last character; the touch
     * listener returns false so the EditText still runs its own touch handling afterwards.
     */
    public void setEditListener(final EditText et){
        et.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                et.requestFocus();
                et.setSelection(et.getText().length());
                return false;
            }
        });

        et.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et.requestFocus();
                et.setSelection(et.getText().length());
            }
        });
    }

    public void showToast(String msg){
        Toast.makeText(this,msg,Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Closes any HUD still showing when the activity is torn down.
        dismissProgress();
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the finger-down of a gesture is checked, and the event is always passed on
        // afterwards, so hiding the keyboard does not swallow the tap.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {

            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                hideSoftInput(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时没必要隐藏
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            // Worked example: a field at left 100, top 200, width 300 and height 50 gives right
            // 400 and bottom 250. A tap at (250, 225) is inside and returns false; a tap at (250,
            // 300) returns true. The comparisons are strict, so a tap exactly on an edge counts as
            // outside.
            int[] leftTop = { 0, 0 };
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        // A focused view that is not an EditText, or no focused view at all, never hides the
        // keyboard.
        return false;
    }

    /**
     * 多种隐藏软件盘方法的其中一种
     */
    protected void hideSoftInput(IBinder token) {
        if (token != null) {
            // HIDE_NOT_ALWAYS leaves the keyboard open if it was shown with SHOW_FORCED.
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    private ScreenInfo mScreenInfo;

    /**
     * Created on the first call and cached for the rest of the activity's lifetime.
     */
    protected ScreenInfo getScreenInfo() {
        if(mScreenInfo == null){
            mScreenInfo = new ScreenInfo(this);
        }
        return mScreenInfo;
    }

    /**
     * API 16 and later use setBackground; older versions fall back to the deprecated
     * setBackgroundDrawable. A resId of 0 produces a null drawable, which clears the background.
     */
    public static void setBackground(Context context, View view, int resId)
    {
        Drawable drawable = getDrawable(context, resId);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
        {
            view.setBackground(drawable);
        }
        else
        {
            view.setBackgroundDrawable(drawable);
        }
    }

    private static Drawable getDrawable(Context context, int resId)
    {
        Drawable drawable;
        if (0 == resId)
        {
            drawable = null;
        }
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From API 21 the context's getDrawable applies the current theme; older versions use
            // Resources.getDrawable.
            drawable = context.getDrawable(resId);

        }else
        {
            drawable = context.getResources().getDrawable(resId);
        }

        return drawable;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event of a press is handled here; repeats from a held key go
        // straight to super.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {

            if(!(mSVProgressHUD==null)) {
                if(mSVProgressHUD.isShowing()){
                    mSVProgressHUD.dismiss();
                    // Clears pending progress messages so the handler stops updating a HUD that
                    // has been dismissed.
                    mHandler.removeCallbacksAndMessages(null);
                    // super.onKeyDown is not called, so the default back handling does not start
                    // for this press and the activity stays open.
                    return false;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private Handler mHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Worked example: starting from 0, the twentieth message sets the bar to 100 and shows
            // 进度 100%. With a bar max of 100, the next message finds max equal to progress and
            // dismisses the HUD instead of rescheduling.
            progress +=5;

            if(!(mSVProgressHUD==null)) {
                if(!(mSVProgressHUD.getProgressBar().getMax() == mSVProgressHUD.getProgressBar().getProgress())){
                    mSVProgressHUD.getProgressBar().setProgress(progress);
                    mSVProgressHUD.setText("进度 "+progress+"%");
                    // Reposts itself every 500 ms until the bar reaches its max or onKeyDown
                    // clears the queue.
                    mHandler.sendEmptyMessageDelayed(0,500);
                    return;
                }
            }

            mSVProgressHUD.dismiss();
        }
    };
}
