package com.evveza.ad.touch;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The full-screen (touch) config in use and today's full-screen click count.
 */
public class FullScreenCache {

    private static final FullScreenCache instance = new FullScreenCache();

    private int fullScreenCfgId;
    private int clickCount;
    private String clickDate = "";

    private FullScreenCache() {
    }

    public static FullScreenCache getInstance() {
        return instance;
    }

    public int getFullScreenCfgId() {
        return fullScreenCfgId;
    }

    public void setFullScreenCfgId(int fullScreenCfgId) {
        this.fullScreenCfgId = fullScreenCfgId;
    }

    /**
     * Starts the click count again when the day changed since the last click.
     */
    public void initClickInfo() {
        String today = today();
        if (!today.equals(clickDate)) {
            clickDate = today;
            clickCount = 0;
        }
    }

    public void addClick() {
        initClickInfo();
        clickCount++;
    }

    public int getClickCount() {
        initClickInfo();
        return clickCount;
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }
}
