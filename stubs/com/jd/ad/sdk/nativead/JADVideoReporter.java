// Stand-in for the JD ad SDK's JADVideoReporter: video progress reports (nowhere to send them).
package com.jd.ad.sdk.nativead;

public class JADVideoReporter {
    public void reportVideoWillStart() {}

    public void reportVideoStart(float playedSeconds) {}

    public void reportVideoPause(float playedSeconds) {}

    public void reportVideoResume(float playedSeconds) {}

    public void reportVideoCompleted(float playedSeconds) {}
}
