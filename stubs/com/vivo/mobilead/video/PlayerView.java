// Stand-in for the vivo ad SDK's PlayerView.
package com.vivo.mobilead.video;

public class PlayerView {
    public Object getLastCurrentPosition() {
        return null;
    }

    public void setMute(Object value) {}
}
