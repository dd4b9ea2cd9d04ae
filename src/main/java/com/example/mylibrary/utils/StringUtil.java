/*
 * Checks for empty strings, non-negative int values and eleven-digit mobile numbers.
 */
package com.example.mylibrary.utils;

import java.util.regex.Pattern;

public class StringUtil {
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * Digits only, and small enough for an int.
     */
    public static boolean isNumber(String str) {
        // The regex rejects signs and spaces, so "-5" gives false.
        if (isEmpty(str) || !str.matches("\\d+")) {
            return false;
        }
        try {
            // Catches overflow: "2147483648" passes the regex but fails to parse, so it gives
            // false.
            Integer.parseInt(str);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Eleven digits starting with 1.
     */
    public static boolean isMobileNO(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }
}
