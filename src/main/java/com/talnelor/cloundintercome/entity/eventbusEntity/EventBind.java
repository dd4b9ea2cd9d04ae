/*
 * One-constant enum; posting bind is the whole event, with no payload.
 */
package com.talnelor.cloundintercome.entity.eventbusEntity;

public enum EventBind {
    bind
}
