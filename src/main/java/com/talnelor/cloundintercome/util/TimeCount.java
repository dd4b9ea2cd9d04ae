/*
 * CountDownTimer that writes the remaining seconds on a TextView on each tick and restores the
 * "获取验证码" text when it finishes. The caller must call start(), as with any CountDownTimer. The
 * click flag decides whether the view stays enabled during the count.
 */
package com.talnelor.cloundintercome.util;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Counts down on the "get code" button, which is disabled until the time is up.
 */
public class TimeCount extends CountDownTimer {
    private Context context;
    private TextView textView;
    /**
     * Defaults to false, which leaves the view enabled during the count until setClick(true) is
     * called.
     */
    private boolean click;

    public TimeCount(Context context, long millisInFuture, long countDownInterval, TextView textView) {
        super(millisInFuture, countDownInterval);
        this.context = context;
        this.textView = textView;
    }

    public void setClick(boolean click) {
        this.click = click;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Reapplied on every tick, so a change to click takes effect at the next tick.
        textView.setEnabled(!click);
        // Integer division rounds down: 59999 ms left shows "59秒后重新获取".
        textView.setText(millisUntilFinished / 1000 + "秒后重新获取");
    }

    @Override
    public void onFinish() {
        // Re-enables the view whatever click was set to.
        textView.setEnabled(true);
        textView.setText("获取验证码");
    }
}
