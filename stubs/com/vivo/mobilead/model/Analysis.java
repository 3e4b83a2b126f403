// Stand-in for the vivo ad SDK's Analysis.
package com.vivo.mobilead.model;

import com.vivo.mobilead.model.constant.InteractionType;

public class Analysis {
    public Object urlReported;
    public Object reportUrl;
    public Object clickUrl;
    public InteractionType interactionType;
    public Object triggerSource;
    public Object x1;
    public Object y1;
    public Object x2;
    public Object y2;
    public Object clickArea;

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
