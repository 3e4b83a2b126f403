/*
 * Sums how long the app spent in the background while an ad was playing, into one shared total.
 * setPlaying(true) must come first, because accumulatePauseTime ignores every call while not
 * playing. reset stops tracking and zeroes the total.
 */
package app.reader.cache;

import app.ad.manager.AdManager;

/**
 * 全局单例
 */
public class AdTimeTracker {

    public static AdTimeTracker INSTANCE = new AdTimeTracker();







    /**
     * 是否播放中
     */
    private boolean isPlaying;

    private long totalPauseTime;

    private AdTimeTracker() {
    }

    public static AdTimeTracker getInstance() {
        return INSTANCE;
    }

    /**
     * 关闭计时并重置时间
     */
    public void reset() {
        isPlaying = false;
        totalPauseTime = 0;
    }

    /**
     * 获取时间统计
     */
    public long getTotalPauseTime() {
        return totalPauseTime;
    }

    /**
     * 累加时间 进入后台前一刻的时间
     *
     * @param timeOfBackground
     * @param needSplash     是否是返回时间是否要加上闪屏的时间
     */
    public void accumulatePauseTime(long timeOfBackground, boolean needSplash) {
        if (AdManager.getInstance().getSettings().isDebug()) {
            String message = "timeOfBackground: " + timeOfBackground + " needSplash：" +
                    needSplash;
        }
        if (!isPlaying) {//如果停止了
            return;
        }
        // With needSplash an extra 3000 ms is added. Backgrounded at 10,000 and back at 15,000
        // adds 8,000 with it and 5,000 without it.
        if (needSplash){
            totalPauseTime += System.currentTimeMillis() - timeOfBackground + 3000;
        }else{
            totalPauseTime += System.currentTimeMillis() - timeOfBackground ;
        }
        if (AdManager.getInstance().getSettings().isDebug()) {
            String message = "pauseTime: " + totalPauseTime;
        }
    }


    public void setPlaying(boolean playing) {
        isPlaying=playing;
    }

}
