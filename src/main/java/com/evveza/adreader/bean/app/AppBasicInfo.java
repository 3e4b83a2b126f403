package com.evveza.adreader.bean.app;

/**
 * The app's basic info from the server.
 */
public class AppBasicInfo {

    public BehaviorConf behaviorConf;

    /**
     * How the book store offers to continue the last book: 2 shows a bar with the last read book.
     */
    public int readHistoryMode;

    /**
     * 1: the book store tabs are drawn as images.
     */
    public int imageTab;

    /**
     * 1: book store section titles are drawn as images.
     */
    public int titleImage;

    /**
     * Screen-recording rule: with recordScreen 1, the screens named in positions ("openScreen",
     * "all", ...) may not be captured.
     */
    public static class BehaviorConf {
        public int recordScreen;
        public String positions;
    }
}
