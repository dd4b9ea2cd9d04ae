/*
 * Notice list item. It is Serializable so that IntentActivityUtil.startNoticeDetailsActivity can
 * pass it whole as the "noticeEntity" Intent extra.
 */
package com.talnelor.cloundintercome.entity.response;

import java.io.Serializable;

public class NoticeEntity implements Serializable {
    private int id;
    private String title;
    private String type;
    private String createTime;
    /**
     * The only mutable field, false until a caller sets it, and it is serialized along with the
     * rest.
     */
    private boolean first;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getCreateTime() {
        return createTime;
    }

    public boolean isFirst() {
        return first;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }
}
