/*
 * Callbacks for a view switching on, off, or to disabled.
 */
package com.talnelor.cloundintercome.avchatlib.widgets;

import android.view.View;

/**
 * 监听响应切换
 */

public interface ToggleListener {

    void toggleOn(View v);

    void toggleOff(View v);

    void toggleDisable(View v);
}
