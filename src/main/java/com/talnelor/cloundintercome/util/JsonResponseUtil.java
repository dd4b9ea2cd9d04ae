/*
 * Parses a reply into JsonBaseResponseEntity with a fresh default Gson. Malformed JSON makes Gson
 * throw JsonSyntaxException, and a null string gives null.
 */
package com.talnelor.cloundintercome.util;

import com.talnelor.cloundintercome.entity.JsonBaseResponseEntity;

public class JsonResponseUtil {

    public static JsonBaseResponseEntity paresJsonResponse(String json) {
        return GsonUtil.creatSipmleGson().fromJson(json, JsonBaseResponseEntity.class);
    }
}
