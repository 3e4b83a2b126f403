// Stand-in for the vivo ad SDK's ReportUtil.
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.model.Analysis;
import java.util.List;

public class ReportUtil {
    public static void reportInteractEvent(AdData adData, String text, String text2) {}

    public static void reportDownloadStart(AdData adData, String text, int value) {}

    public static void reportClickEvent(AdData adData, Analysis analysis) {}

    public static void reportDeepLink(AdData adData, int value, int value2, String text, String text2, int value3, int value4, String text3) {}

    public static void reportRewardVerify(Object value, Object value2, int value3, boolean flag) {}

    public static void reportVideoError(Object value, int value2, Object value3, Object value4, List<Long> list) {}

    public static void reportInteractiveFailed(Object value, Object value2, int value3, int value4) {}

    public static void reportVideoStart(Object value, Object value2, Object value3, String text, Object value4) {}

    public static void reportVideoPlay(Object value, Object value2) {}

    public static void reportClick(AdData adData, Object value, Analysis analysis, String text, boolean flag, String text2) {}

    public static void reportVideoPrepared(AdItem adItem, Object value, Object value2, String text, int value3, Object value4) {}
}
