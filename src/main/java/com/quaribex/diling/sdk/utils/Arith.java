/*
 * Multiplies through BigDecimal built from each double's decimal text, so 0.1 times 3 gives 0.3,
 * not 0.30000000000000004.
 */
package com.quaribex.diling.sdk.utils;

import java.math.BigDecimal;

/**
 * Exact decimal arithmetic for prices.
 */
public class Arith {

    public static double mul(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).multiply(new BigDecimal(Double.toString(v2))).doubleValue();
    }
}
