/*
 * Read-only call-log row: the callName and callTime strings and an int callStatus.
 */
package com.talnelor.cloundintercome.entity.response;

public class CallHistoryEntity {
    private String callName;
    private String callTime;
    private int callStatus;

    public String getCallName() {
        return callName;
    }

    public String getCallTime() {
        return callTime;
    }

    public int getCallStatus() {
        return callStatus;
    }
}
