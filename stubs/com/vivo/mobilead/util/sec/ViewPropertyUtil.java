// Stand-in for the vivo ad SDK's ViewPropertyUtil.
package com.vivo.mobilead.util.sec;

import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.ViewClickInfo;

public class ViewPropertyUtil {
    public static Object fillProperty(ViewClickInfo viewClickInfo, Analysis analysis) {
        return null;
    }
}
