package com.constraint;

/**
 * Stand-in for SingSound's audio formats (see com.xs.SingEngine).
 */
public enum AudioTypeEnum {
    WAV
}
