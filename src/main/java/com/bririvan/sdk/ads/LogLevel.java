/*
 * Lists log severities from DEBUG 0 to ERROR 3, plus UNRECOGNIZED with -1; the int constants
 * repeat the four non-negative codes as compile-time values.
 */
package com.bririvan.sdk.ads;

/**
 * 日志级别枚举
 */
public enum LogLevel {
    /** DEBUG级别日志 */
    DEBUG(0),
    
    /** INFO级别日志 */
    INFO(1),
    
    /** WARN级别日志 */
    WARN(2),
    
    /** ERROR级别日志 */
    ERROR(3),
    
    /** 未识别的级别 */
    UNRECOGNIZED(-1);

    public final int value;

    LogLevel(int value) {
        this.value = value;
    }

    public static final int DEBUG_VALUE = 0;
    public static final int INFO_VALUE = 1;
    public static final int WARN_VALUE = 2;
    public static final int ERROR_VALUE = 3;
}
