// Stand-in for the vivo ad SDK's EventReportUtil.
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdData;

public class EventReportUtil {
    public static void reportEvent(AdData adData, String text, String text2) {}
}
