/*
 * Read-only reply model: a Baseinfo block with the notice's id, time, text and image, plus an
 * array of Options. No field is assigned in these classes, so all values come from
 * deserialization.
 */
package com.talnelor.cloundintercome.entity.response;

/**
 * A notice with its poll options.
 */
public class NoticeDetailEntity {
    private Baseinfo baseinfo;
    /**
     * Never assigned here, so it stays null when the reply carries no options; check before
     * iterating.
     */
    private Options[] options;

    public Baseinfo getBaseinfo() {
        return baseinfo;
    }

    public Options[] getOptions() {
        return options;
    }

    public static class Baseinfo {
        private int id;
        /**
         * Kept as the server's text; nothing here parses it into a date.
         */
        private String lastUpdateTime;
        private String content;
        private String img;

        public int getId() {
            return id;
        }

        public String getLastUpdateTime() {
            return lastUpdateTime;
        }

        public String getContent() {
            return content;
        }

        public String getImg() {
            return img;
        }
    }

    public static class Options {
        private int optionId;
        private String optionName;
        /**
         * An int rather than a boolean, so compare it with a number; its values are whatever the
         * server sends.
         */
        private int isSelect;
        private int count;

        public int getOptionId() {
            return optionId;
        }

        public String getOptionName() {
            return optionName;
        }

        public int getIsSelect() {
            return isSelect;
        }

        public int getCount() {
            return count;
        }
    }
}
