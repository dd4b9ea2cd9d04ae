/*
 * Talk-contact entry with a name and a phone number, both read-only. It also has a show flag that
 * callers can change; the flag starts false.
 */
package com.talnelor.cloundintercome.entity.response;

public class PushToTalkEntity {
    private String name;
    private String tel;
    private boolean show;

    public String getName() {
        return name;
    }

    public String getTel() {
        return tel;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
