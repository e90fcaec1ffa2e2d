package com.constraint;

/**
 * Stand-in for SingSound's choice of scoring core (see com.xs.SingEngine).
 */
public enum CoreProvideTypeEnum {
    CLOUD
}
