/*
 * Lists log categories from RUNNING 0 to ACTION 3, plus UNRECOGNIZED with -1; the int constants
 * repeat the four non-negative codes.
 */
package com.bririvan.sdk.ads;

public enum LogType {
    /** 运行日志 */
    RUNNING(0),
    
    /** 曝光日志 */
    IMPRESSION(1),
    
    /** 点击日志 */
    CLICK(2),
    
    /** 行为日志 */
    ACTION(3),
    
    /** 未识别的类型 */
    UNRECOGNIZED(-1);

    public final int value;

    LogType(int value) {
        this.value = value;
    }

    public static final int RUNNING_VALUE = 0;
    public static final int IMPRESSION_VALUE = 1;
    public static final int CLICK_VALUE = 2;
    public static final int ACTION_VALUE = 3;
}
