/*
 * Looks up layout resource ids by name at run time, caching the package name and Resources of the
 * first application context it sees in public static fields.
 */
package com.bririvan.sdk.util2;

import android.content.Context;
import android.content.res.Resources;

/**
 * @ClassName: ResourceHelper
 * @Description: 本地资源
 */
public class ResourceHelper {
    public static String packageName;
    public static Resources resources;

    public static int getLayoutResId(Context context, String layoutName) {
        try {
            // The fields are filled from the first non-null context and kept; later contexts are
            // ignored while both fields are set.
            if ((packageName == null || resources == null) && context != null) {
                packageName = context.getApplicationContext().getPackageName();
                resources = context.getApplicationContext().getResources();
            }
            if (resources != null && packageName != null) {
                return resources.getIdentifier(layoutName, "layout", packageName);
            }
        } catch (Throwable e) {
            Logger.logError("反射读取本地布局文件异常: " + e);
        }
        // 0 means not found: it is returned when no context has ever been supplied, on an
        // exception, and by getIdentifier when no layout has that name.
        return 0;
    }
}
