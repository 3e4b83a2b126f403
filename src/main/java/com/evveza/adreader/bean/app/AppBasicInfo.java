package com.evveza.adreader.bean.app;

/**
 * The app's basic info from the server.
 */
public class AppBasicInfo {

    public BehaviorConf behaviorConf;

    /**
     * Where the offline listening voice package is fetched (empty: the default place).
     */
    public String voicePkgDlUrl;

    /**
     * Reading-VIP offers: the first one a user sees and the usual one.
     */
    public com.evveza.ad.reader.bean.ReadVipCfgBean readVipFirstCfg;
    public com.evveza.ad.reader.bean.ReadVipCfgBean readVipNormalCfg;

    /**
     * Hot-start splash settings; null when the server sends none.
     */
    public HotAdConfig hotAdConfig;

    /**
     * How many times a hot start may show a splash ad.
     */
    public static class HotAdConfig {
        public int times;
    }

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
     * 1: the server has new messages for the user (the personal page shows a dot).
     */
    public int isMsgUpdate;

    /**
     * Key of the current VIP expiry notice; empty when there is none.
     */
    public String vipExpireMsgKey;

    /**
     * Code of the server's current content configuration.
     */
    public String configCode;

    public UrlsBean urLs;

    public TeenCfg teenCfg;

    public Cash7SignInBean cash7SignIn;

    public OffLineDownloadBean offLineDownload;

    public VipCfg vipCfg;

    /**
     * Pages of the app kept on the server.
     */
    /** The red packet floating over the reader's pages. */
    public static class BookRedPacketBean {
        public int isOpen;
        public int coin;
        public int readMinutes;
    }

    public static class UrlsBean {
        public String problemList;
    }

    /**
     * Youth-protection reminder: at most times showings a day (negative: no cap).
     */
    public static class TeenCfg {
        public int times;
    }

    /**
     * The new user's seven-day sign-in offer; buttonType is the kind of its button.
     */
    public static class Cash7SignInBean {
        public int buttonType;
    }

    /**
     * Texts of the offline download offer.
     */
    public static class OffLineDownloadBean {
        public String Title;
        public String VipBtnDesc;
        public String WatchVideoBtnDesc;
    }

    /**
     * Where the VIP offer is shown to users without VIP: 1 shows it.
     */
    public static class VipCfg {
        public int downloadVip;
        public int readVip;

        public boolean isNormalDownloadVip(int vipState) {
            return vipState == 0 && downloadVip == 1;
        }

        public boolean isNormalReadVip(int userLevel) {
            return userLevel == 0 && readVip == 1;
        }
    }

    /**
     * Screen-recording rule: with recordScreen 1, the screens named in positions ("openScreen",
     * "all", ...) may not be captured.
     */
    public static class BehaviorConf {
        public int recordScreen;
        public String positions;

        /** Whether the rule covers the screen named position. */
        public boolean isForbid(String position) {
            return recordScreen == 1 && positions != null && (positions.contains(position) || positions.contains("all"));
        }
    }
}
