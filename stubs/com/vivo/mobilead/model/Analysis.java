// Stand-in for the vivo ad SDK's Analysis.
package com.vivo.mobilead.model;

import com.vivo.mobilead.model.constant.InteractionType;

public class Analysis {
    public static Object urlReported;
    public static Object reportUrl;
    public static Object clickUrl;
    public static InteractionType interactionType;
    public static Object triggerSource;
    public static Object x1;
    public static Object y1;
    public static Object x2;
    public static Object y2;
    public static Object clickArea;

    public void setScene(int value) {}

    public boolean isAreaClickable() {
        return false;
    }

    public boolean isMaterialClickable() {
        return false;
    }

    public boolean isInteractClickable() {
        return false;
    }

    public void setClickFlag(boolean flag) {}

    public void setRawX(int value) {}

    public void setClickType(int value) {}

    public void setPositionId(String text) {}

    public void setDownloadFlag(boolean flag) {}

    public void setSourceAppend(Object value) {}

    public void setDownX(Object value) {}
}
