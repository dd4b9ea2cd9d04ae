package com.talnelor.cloundintercome.util;

import java.util.HashMap;
import java.util.Map;

/**
 * The JSON of a request travels as the value of one form field.
 */
public class HttpBody {
    public static final String PARAM = "param";

    public static Map<String, String> getBody(String json) {
        Map<String, String> body = new HashMap<>();
        body.put(PARAM, json);
        return body;
    }
}
