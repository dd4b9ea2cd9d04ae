package com.talnelor.cloundintercome.entity;

/**
 * A row of ButtomPopuWindow: it shows getShowText and marks the row by selected.
 */
public class ButtomPopuEntity {
    private int code;
    private String name;
    public boolean selected;

    public ButtomPopuEntity(int code, String name) {
        this.code = code;
        this.name = name;
    }

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getShowText() {
        return name;
    }
}
