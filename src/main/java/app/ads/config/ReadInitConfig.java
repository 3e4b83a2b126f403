/*
 * Holds the read-init config as a Gson-mapped tree. Each public field is filled from the JSON key
 * named in its @SerializedName, nested objects become the bean classes imported here, and JSON
 * arrays become Lists. ReadSupportLoader.requestReadInit asks for a NewApiResponse wrapping this
 * type, so a reply body is parsed straight into these fields. No field has an initializer, so any
 * key missing from the JSON leaves ints at 0, booleans false, and objects and lists null. Callers
 * must check a nested config for null before using it.
 */
package app.ads.config;

import com.google.gson.annotations.SerializedName;
import com.evveza.adreader.bean.read.LowValueUnlockChapterBean;
import com.evveza.adreader.bean.read.UnlockChapterBean;
import com.evveza.scene.bean.inner.AppPopAdBean;

import java.util.List;

import app.ads.config.bean.AdChapterItem;
import app.ads.config.bean.AdTimingConfig;
import app.ads.config.bean.AppListConfig;
import app.ads.config.bean.ClearAdGdtConfig;
import app.ads.config.bean.CntPeriodConfig;
import app.ads.config.bean.CommerceAdConfig;
import app.ads.config.bean.CpPercentConfig;
import app.ads.config.bean.DynamicReqConfig;
import app.ads.config.bean.MultiConfig;
import app.ads.config.bean.SlideConfig;
import app.ads.config.bean.SwitchConfig;
import app.ads.config.bean.TreasureBoxConfig;
import app.reader.core.ad.touch.IvcTouchConfig;
import app.ads.core.bean.config.TouchConfig;
import app.reader.config.reward.bean.DurationConfig;
import app.reader.config.reward.bean.FullScreenConfig;
import app.reader.config.reward.bean.LevelConfig;
import app.reader.config.reward.bean.RewardMatchConfig;
import app.reader.config.reward.bean.RewardTacticConfig;
import app.reader.config.reward.bean.VideoOverlayOneConfig;

/**
 * Root model for the read-init config payload.
 */
public class ReadInitConfig {

    @SerializedName("cmifs")
    public int cmifs;

    /**
     * This is a JSON boolean. Gson reads it only from true/false or their string form, so a 0/1
     * number here fails to parse.
     */
    @SerializedName("isAdClosed")
    public boolean isAdClosed;

    @SerializedName("startBookAd")
    public AdTimingConfig startBookAd;

    @SerializedName("chapterEndAd")
    public AdTimingConfig chapterEndAd;

    @SerializedName("adChapter")
    public List<AdChapterItem> adChapter;

    /**
     * The Java name differs from the JSON key. Renaming the field is harmless, but changing the
     * annotation value breaks the mapping.
     */
    @SerializedName("chapterHoverCfg")
    public AdTimingConfig chapterHoverConfig;

    @SerializedName("readChapterPopCfg")
    public AdTimingConfig readChapterPopConfig;

    @SerializedName("trafficCfg")
    public SwitchConfig trafficConfig;

    @SerializedName("buckaCfg")
    public CntPeriodConfig buckaConfig;

    @SerializedName("secondOrderList")
    public List<CpPercentConfig> secondOrderList;

    @SerializedName("appListCfg")
    public AppListConfig appListConfig;

    @SerializedName("dynamicReqCfg")
    public DynamicReqConfig dynamicReqConfig;

    @SerializedName("clearAdGdtCfg")
    public ClearAdGdtConfig clearAdGdtConfig;

    @SerializedName("popCfg")
    public AppPopAdBean popConfig;

    @SerializedName("commerceAdCfg")
    public CommerceAdConfig commerceAdConfig;

    @SerializedName("treasureBoxCfg")
    public TreasureBoxConfig treasureBoxConfig;

    @SerializedName("touchCfg")
    public TouchConfig touchConfig;

    @SerializedName("ivcTouchCfg")
    public IvcTouchConfig ivcTouchConfig;

    /**
     * This is kept as an int, unlike isAdClosed, so the payload sends a number here. A missing key
     * reads as 0.
     */
    @SerializedName("isShowCancelAdsBtn")
    public int isShowCancelAdsBtn;

    @SerializedName("pdfcCfg")
    public SlideConfig pdfcConfig;

    @SerializedName("delayTimeFactor")
    public int delayTimeFactor;

    /**
     * Each element is a MultiConfig, whose helper methods turn its int flag codes into booleans.
     */
    @SerializedName("multiCfg")
    public List<MultiConfig> multiConfigList;

    @SerializedName("videoOverlayOneCfg")
    public VideoOverlayOneConfig videoOverlayOneConfig;

    @SerializedName("rtlList")
    public List<RewardTacticConfig> rtlList;

    @SerializedName("videoOverlayCfgList")
    public List<RewardMatchConfig> videoOverlayConfigList;

    @SerializedName("videoChapterCfgList")
    public List<DurationConfig> videoChapterConfigList;

    @SerializedName("videoBannerCfgList")
    public List<LevelConfig> videoBannerConfigList;

    @SerializedName("videoTextCfgList")
    public List<FullScreenConfig> videoTextConfigList;

    /** The chapter unlock templates of the book (UnlockManager): the normal and the low-value one. */
    @SerializedName("unlockChapterCfg")
    public UnlockChapterBean unlockChapterConfig;

    /**
     * This is read alongside unlockChapterConfig and is null when the key is missing.
     */
    @SerializedName("lowValueUserCfg")
    public LowValueUnlockChapterBean lowValueUserConfig;
}
