/*
 * Holds the access_token value of a token reply; the field name matches the JSON key under Gson's
 * default naming.
 */
package com.talnelor.cloundintercome.entity.response;

public class TokenEntity {
    private String access_token;

    public String getAccess_token() {
        return access_token;
    }
}
