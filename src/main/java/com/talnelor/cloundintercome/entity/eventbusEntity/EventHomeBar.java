package com.talnelor.cloundintercome.entity.eventbusEntity;

/**
 * Asks MainActivity to show the tab at position.
 */
public class EventHomeBar {
    private int position;

    public EventHomeBar(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
