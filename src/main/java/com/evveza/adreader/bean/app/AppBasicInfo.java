package com.evveza.adreader.bean.app;

/**
 * The app's basic info from the server.
 */
public class AppBasicInfo {

    public BehaviorConf behaviorConf;

    /**
     * Screen-recording rule: with recordScreen 1, the screens named in positions ("openScreen",
     * "all", ...) may not be captured.
     */
    public static class BehaviorConf {
        public int recordScreen;
        public String positions;
    }
}
