/*
 * Read-only response wrapper of code, message and data, where data stays a raw String rather than
 * a typed object.
 */
package com.talnelor.cloundintercome.entity;

public class JsonBaseResponseEntity {
    private int code;
    private String message;
    private String data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }
}
