/*
 * Lists a view's toggle states; ordinals are DISABLE 0, OFF 1, ON 2.
 */
package com.talnelor.cloundintercome.avchatlib.widgets;

/**
 * View变换状态
 */

public enum ToggleState {

    DISABLE, OFF, ON
}
