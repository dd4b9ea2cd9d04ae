/*
 * Read-only holder for the emergency and one-time passwords and their validity window. The start
 * and end times stay as unparsed strings, and no field is assigned in this class.
 */
package com.talnelor.cloundintercome.entity.response;

public class PasswordManagerEntity {
    private String emergencyPwd;
    private String oneTimePwd;
    private String startTime;
    private String endTime;

    public String getEmergencyPwd() {
        return emergencyPwd;
    }

    public String getOneTimePwd() {
        return oneTimePwd;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
