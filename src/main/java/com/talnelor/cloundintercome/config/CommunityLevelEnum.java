/*
 * Community hierarchy levels, declared from the whole community down to a room.
 */
package com.talnelor.cloundintercome.config;

/**
 * 社区层级
 */

public enum CommunityLevelEnum {
    community,
    block,
    area,
    building,
    unit,
    room
}
