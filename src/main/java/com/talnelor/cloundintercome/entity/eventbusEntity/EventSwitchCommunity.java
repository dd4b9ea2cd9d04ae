/*
 * One-constant enum whose single value, switchCommunity, is the whole event and carries no data.
 */
package com.talnelor.cloundintercome.entity.eventbusEntity;

public enum EventSwitchCommunity {
    switchCommunity
}
