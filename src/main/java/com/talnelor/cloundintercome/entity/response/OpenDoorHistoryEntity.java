/*
 * Read-only record of one door-open event. All fields come from deserialization, and the type and
 * time stay as the server's raw int and text.
 */
package com.talnelor.cloundintercome.entity.response;

public class OpenDoorHistoryEntity {
    /**
     * An int, the same kind of value that IntentActivityUtil.startOpenDoorHistoryInfoActivity puts
     * in its "recordId" extra.
     */
    private int recordId;
    private int type;
    private String happenTime;
    private String gatewayName;
    private String content;
    private String file;

    public int getRecordId() {
        return recordId;
    }

    public int getType() {
        return type;
    }

    public String getHappenTime() {
        return happenTime;
    }

    public String getGatewayName() {
        return gatewayName;
    }

    public String getContent() {
        return content;
    }

    public String getFile() {
        return file;
    }
}
