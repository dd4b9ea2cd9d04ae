package com.talnelor.cloundintercome.entity.response;

/**
 * Generic reply wrapper with a success flag and two message texts. busObject is a String, so any
 * nested payload arrives as JSON text and must be parsed a second time into its own type.
 */
public class ResponseUtilEntity {
    private boolean success;
    private String message;
    private String errorMessage;
    private String busObject;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getBusObject() {
        return busObject;
    }
}
