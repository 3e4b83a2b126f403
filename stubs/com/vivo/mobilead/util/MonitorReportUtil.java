// Stand-in for the vivo ad SDK's MonitorReportUtil.
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdData;

public class MonitorReportUtil {
    public static void reportMonitor(AdData adData, int value, Object value2, Object value3, Object value4, Object value5, int value6, int value7, int value8, int value9, String text, Object value10, Object value11) {}
}
