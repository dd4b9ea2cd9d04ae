/*
 * Read-only user-info reply. Reading it takes two parses: first this wrapper, for success and the
 * busObject string, then that string into the nested busObject class. All values, including photos
 * and dates, stay as strings.
 */
package com.talnelor.cloundintercome.entity.response;

/**
 * The user-info reply: busObject carries the user as JSON text.
 */
public class UserInfo {
    private boolean success;
    private String busObject;

    public boolean isSuccess() {
        return success;
    }

    public String getBusObject() {
        return busObject;
    }

    /**
     * A type that shares its name with the String field above but is separate from it; it is the
     * target class for the second parse.
     */
    public static class busObject {
        private String coopUserKey;
        private String mobile;
        private String backPhoto;
        private String address;
        private String frontPhoto;
        private String idCardNo;
        private String name;
        /**
         * Kept as text; nothing here checks or converts it.
         */
        private String validDate;

        public String getCoopUserKey() {
            return coopUserKey;
        }

        public String getMobile() {
            return mobile;
        }

        public String getBackPhoto() {
            return backPhoto;
        }

        public String getAddress() {
            return address;
        }

        public String getFrontPhoto() {
            return frontPhoto;
        }

        public String getIdCardNo() {
            return idCardNo;
        }

        public String getName() {
            return name;
        }

        public String getValidDate() {
            return validDate;
        }
    }
}
