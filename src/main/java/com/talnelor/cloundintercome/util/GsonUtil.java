/*
 * Factory for Gson instances; each call builds a new one, and nothing is shared or cached.
 */
package com.talnelor.cloundintercome.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonUtil {

    /**
     * A default Gson omits null fields when it serializes.
     */
    public static Gson creatSipmleGson() {
        return new Gson();
    }

    /**
     * Writes null fields too.
     */
    public static Gson creatserializeNullsGson() {
        return new GsonBuilder().serializeNulls().create();
    }
}
