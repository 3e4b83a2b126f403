// Stand-in for the vivo ad SDK's PlayerView.
package com.vivo.mobilead.video;

import java.util.List;

public class PlayerView {
    public Object getLastCurrentPosition() {
        return null;
    }

    public void setMute(Object value) {}

    public int getStartPlayDuration() {
        return 0;
    }

    public void pause() {}

    public List<Long> getStuckList() {
        return null;
    }

    public Object recordStuck(Object value) {
        return null;
    }

    public void stopPlayback() {}

    public void setNeedToResume(boolean flag) {}
}
