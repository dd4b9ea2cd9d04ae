/*
 * Session reply whose object field holds ObjectData as JSON text. It takes two parses: first this
 * wrapper, then the object string into ObjectData.
 */
package com.talnelor.cloundintercome.entity.response;

/**
 * The session reply: object carries ObjectData as JSON text.
 */
public class SessionEntity {
    private boolean success;
    private String object;

    public boolean isSuccess() {
        return success;
    }

    public String getObject() {
        return object;
    }

    public static class ObjectData {
        /**
         * Gson maps fields by their Java name by default, so this field must keep exactly the
         * reply's key spelling, underscores included.
         */
        private String CURRENT_JSESSIONID_;

        public String getCURRENT_JSESSIONID_() {
            return CURRENT_JSESSIONID_;
        }
    }
}
