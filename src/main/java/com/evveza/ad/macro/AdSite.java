/*
 * Integer ids of ad placements, implicitly public static final; values are neither contiguous nor
 * in declaration order, so a new site needs a value checked against every entry here.
 */
package com.evveza.ad.macro;

public interface AdSite {
    int splash = 1;
    int chapterEnd = 3;
    int readPageBanner = 5;
    int bookShelfBottomIcon = 7;
    int readPageScreen = 15;
    int rewardVideo = 14;
    int signRewardVideo = 18;
    int unlockChapterRewardVideo = 19;
    int gameRewardVideo = 20;
    int raffleRewardVideo = 21;
    int listenRewardVideo = 22;
    int taskRewardVideo = 23;
    int timePrizeRewardVideo = 24;
    int drawingsRewardVideo = 25;
    int fullScreenVideo = 28;
    int successionVideo = 30;
    int floatingIcon = 31;
    int insertScreen = 32;
    int welfareSignIn = 41;
    int readPageOpen = 42;
    int bookShelfListSite = 43;
    int bookRedPacketSite = 44;
    int treasureBoxSite = 45;
    int lotteryResultSite = 46;
    int welfareInsertScreen = 47;
    int rewardDownloadVideo = 48;
    int rewardNewBookTask = 49;
    int readScreenPop = 50;
    int mainScreenPop = 51;
    int hotScreenPop = 54;
    int rewardVoiceControlVideo = 55;
    int rewardDailyVideo = 56;
    int exitReadScreenPop = 57;
    int bookShelfCover = 11;
    /**
     * 0x00FF0000 is 16,711,680, far above every site id here.
     */
    int errorFlag = 0x00FF0000;
    /**
     * Pool ids 666 and 667 sit apart from the site numbers.
     */
    int commonPool = 666;
    int rewardPool = 667;
    int newUserTasVideo = 29;
}
