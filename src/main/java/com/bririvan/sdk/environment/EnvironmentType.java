/*
 * Lists three run modes with their integer codes and display labels. fromCode maps 1 to DEBUG, 2
 * to PRE_RELEASE, and any other value, such as 0, 7 or -1, to RELEASE.
 */
package com.bririvan.sdk.environment;

public enum EnvironmentType {

    RELEASE(0, "正式"),
    DEBUG(1, "测试"),
    PRE_RELEASE(2, "预发布");

    public final int code;
    public final String label;

    EnvironmentType(int code, String label) {
        this.code = code;
        this.label = label;
    }

    public int getCode() {
        return code;
    }

    public String getLabel() {
        return label;
    }

    public static EnvironmentType fromCode(int mode) {
        switch (mode) {
            case 1:
                return DEBUG;
            case 2:
                return PRE_RELEASE;
            default:
                return RELEASE;
        }
    }
}
