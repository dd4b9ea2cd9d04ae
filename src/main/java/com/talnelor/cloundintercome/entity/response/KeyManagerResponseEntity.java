/*
 * Plain read-only holder for one key-manager entry. Only first and last can be changed after
 * creation; every other field is never assigned in this class, so it is filled from outside, such
 * as by a field-based JSON parser.
 */
package com.talnelor.cloundintercome.entity.response;

public class KeyManagerResponseEntity {
    private String name;
    private String appuserid;
    private int privilege;
    private int communityId;
    private int appBindId;
    /**
     * The first and last flags start false and are set by callers through their setters.
     */
    private boolean first;
    private boolean last;

    public String getName() {
        return name;
    }

    public String getAppuserid() {
        return appuserid;
    }

    public int getPrivilege() {
        return privilege;
    }

    public int getCommunityId() {
        return communityId;
    }

    public int getAppBindId() {
        return appBindId;
    }

    public boolean isFirst() {
        return first;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }

    public boolean isLast() {
        return last;
    }

    public void setLast(boolean last) {
        this.last = last;
    }
}
