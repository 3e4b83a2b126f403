/*
 * Maps a second Gson config payload. It shares several keys and bean types with ReadInitConfig,
 * such as ivcTouchCfg, clearAdGdtCfg, isAdClosed, secondOrderList, appListCfg, startBookAd,
 * chapterEndAd and buckaCfg, and adds its own blockedWordsCfg, specialCfg and device-filter flags.
 */
package app.ads.config;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import adsdk.core.config.model.bean.BiddingReportConfig;
import app.ads.config.bean.AdTimingConfig;
import app.ads.config.bean.AppListConfig;
import app.ads.config.bean.BlockedWordsConfig;
import app.ads.config.bean.ClearAdGdtConfig;
import app.ads.config.bean.CntPeriodConfig;
import app.ads.config.bean.CpPercentConfig;
import app.ads.config.bean.SpecialConfig;
import app.reader.core.ad.touch.IvcTouchConfig;

public class ReaderConfig {

    /**
     * This defaults to 1 rather than 0. Gson builds the class through its implicit no-arg
     * constructor, so the initializer value survives when the key is missing.
     */
    @SerializedName("isShowDLPopup")
    public int isShowDLPopup = 1;

    /**
     * This uses the same default of 1 as isShowDLPopup when its key is missing.
     */
    @SerializedName("touTiaoShowDlPopup")
    public int touTiaoShowDlPopup = 1;

    /**
     * Elements are BiddingReportConfig objects from the ad SDK package, and the list is null when
     * the key is missing.
     */
    @SerializedName("aaReportListCfg")
    public List<BiddingReportConfig> aaReportList;

    @SerializedName("ivcTouchCfg")
    public IvcTouchConfig ivcTouchConfig;

    @SerializedName("activeTagList")
    public List<Integer> activeTagList;

    @SerializedName("clearAdGdtCfg")
    public ClearAdGdtConfig clearAdGdtConfig;

    @SerializedName("isFilterFast")
    public int isFilterFast;

    @SerializedName("hookAutoOpen")
    public int hookAutoOpen;

    @SerializedName("isAdClosed")
    public boolean isAdClosed;

    @SerializedName("specialCfg")
    public SpecialConfig specialConfig;

    @SerializedName("pddAdSwitch")
    public boolean pddAdSwitch;

    @SerializedName("secondOrderList")
    public List<CpPercentConfig> secondOrderList;

    @SerializedName("appListCfg")
    public AppListConfig appListConfig;

    @SerializedName("startBookAd")
    public AdTimingConfig startBookAd;

    @SerializedName("chapterEndAd")
    public AdTimingConfig chapterEndAd;

    @SerializedName("blockedWordsCfg")
    public BlockedWordsConfig blockedWordsConfig;

    @SerializedName("buckaCfg")
    public CntPeriodConfig buckaConfig;
}
