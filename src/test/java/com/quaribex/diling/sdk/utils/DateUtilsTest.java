/*
 * Checks that an order's remaining pay time, from a creation time 5 minutes back and a 90-minute
 * limit, comes out in whole minutes in both output forms.
 */
package com.quaribex.diling.sdk.utils;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertTrue;

public class DateUtilsTest {

    /** The time left to pay is a duration: 85 minutes stay 85, not a clock's 25. */
    @Test
    public void timeLeftToPayCountsWholeMinutes() {
        // The format keeps whole seconds only, so slightly more than 5 minutes have passed and 85
        // or 84 minutes remain.
        String created = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 5 * 60 * 1000));
        String left = DateUtils.getOrderSurplusTime(created, 90);
        assertTrue(left, left.matches("8[45]分\\d\\d秒"));
        String clock = DateUtils.getOrderSurplusTimeMMSS(created, 90);
        assertTrue(clock, clock.matches("8[45]:\\d\\d"));
    }
}
