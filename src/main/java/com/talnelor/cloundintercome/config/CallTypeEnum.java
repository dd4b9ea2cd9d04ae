/*
 * Call type values; as an enum it serializes by constant name.
 */
package com.talnelor.cloundintercome.config;

import java.io.Serializable;

/**
 * 呼叫类型
 */
public enum CallTypeEnum implements Serializable {
    u2m,
    u2d,
    u2e,
    u2ma
}
