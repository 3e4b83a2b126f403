// Stand-in for the Pangle GroMore SDK's TTMediaView.
package com.bytedance.msdk.api.format;

public class TTMediaView {
    public void setVisibility(int value) {}

    public String getId() {
        return null;
    }
}
