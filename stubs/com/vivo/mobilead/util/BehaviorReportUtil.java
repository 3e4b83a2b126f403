// Stand-in for the vivo ad SDK's BehaviorReportUtil.
package com.vivo.mobilead.util;

public class BehaviorReportUtil {
    public static void reportBehavior(Object value, int value2, Object value3, Object value4) {}
}
