/*
 * Read-only callee with a display name and a NIM account; AVChatActivity shows the name when it is
 * present.
 */
package com.talnelor.cloundintercome.entity.response;

public class CallEntity {
    private String name;
    private String neteaseAccount;

    public String getNeteaseAccount() {
        return neteaseAccount;
    }

    public String getName() {
        return name;
    }
}
