/*
 * Unit tests for StringUtil's mobile-number and integer checks. Each case probes one boundary:
 * length, the first digit, non-digit characters, int overflow, empty input or null.
 */
package com.example.mylibrary.utils;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class StringUtilTest {

    @Test
    public void mobileNumbersAreElevenDigitsStartingWithOne() {
        // Exactly 11 digits starting with 1 passes; the next cases fail on 10 digits, 12 digits, a
        // leading 2 and a trailing letter.
        assertTrue(StringUtil.isMobileNO("13800000001"));
        assertFalse(StringUtil.isMobileNO("1380000000"));
        assertFalse(StringUtil.isMobileNO("138000000012"));
        assertFalse(StringUtil.isMobileNO("23800000001"));
        assertFalse(StringUtil.isMobileNO("1380000000a"));
        assertFalse(StringUtil.isMobileNO(null));
    }

    /** isNumber guards Integer.parseInt: only digit strings that fit an int pass. */
    @Test
    public void numbersAreDigitsThatFitAnInt() {
        assertTrue(StringUtil.isNumber("1024"));
        // The minus sign counts as a non-digit, so negative numbers fail.
        assertFalse(StringUtil.isNumber("-1"));
        assertFalse(StringUtil.isNumber("12a"));
        // 99999999999 is above Integer.MAX_VALUE (2147483647), so it fails even though it is all
        // digits.
        assertFalse(StringUtil.isNumber("99999999999"));
        assertFalse(StringUtil.isNumber(""));
        assertFalse(StringUtil.isNumber(null));
    }
}
