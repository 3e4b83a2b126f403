/*
 * Wraps an SDK ad object of type T together with the AdRequest slot it was loaded for, and
 * implements AdInfo mostly by reading values from that slot's adContentItem.config. Because of
 * this, nativeAdSlot must be set before any slot-backed getter or setEcpm is called. Four price
 * fields (ecpm, insuredEcpm, realEcpm, sortEcpm) are derived together by setEcpm and setRealEcpm,
 * using the slot's price weight as a percentage. The constructor stamps the load time, and
 * isTodayAd compares that time's date with today, marking the extra info expired when they differ.
 * Subclasses supply the click, error, exposure and download callbacks.
 */
package ad.core.listener;

import com.evveza.common.util.Util;

import java.util.List;

import ad.core.AdInfo;
import ad.core.nativead.NativeAd2;
import ad.core.slot.AdRequest;
import app.ad.view.touch.BaseAdView;
import ad.view.util.DateUtils;
import adsdk.dialog.AdRuntimeConfig;
import app.ad.manager.AdManager;

public abstract class BaseAd<T> implements AdInfo {
    public boolean inspectRepeat;

    public int behavior;
    public int perhapsBehavior;
    public int meddlePriority;
    public int averageEcpm;
    public int style;
    public int material;
    public AdExtraInfo extraInfo;
    public final String TAG = "YYAdObj";
    /**
     * Epoch milliseconds taken when the ad object was built; isTodayAd compares its calendar day
     * with the current one.
     */
    public long loadAdTime;
    public AdRequest nativeAdSlot;
    public T nativeAd;
    public int adIndex = 1;
    public int ecpm;
    public String adRequestId = "";
    public String cp = "";
    public int insuredEcpm;
    public int realEcpm;
    public int sortEcpm;
    public BaseAdView adView;

    /**
     * Leaves nativeAdSlot and nativeAd null and loadAdTime at 0, so every getSlot-backed getter
     * and setEcpm needs nativeAdSlot assigned first.
     */
    @Deprecated
    public BaseAd()
    {
        this.extraInfo = new AdExtraInfo();
    }
    @Override
    public String getAbsCp() {
        return cp;
    }
    @Override
    public int getAdIndex() {
        return adIndex;
    }
    @Override
    public int getAdPriceWeight() {
        // A percentage: a sort eCPM is a price times this weight divided by 100.
        return getSlot().adContentItem.config.cpWeight;
    }
    @Override
    public String getAdRequestId() {
        return adRequestId;
    }
    @Override
    public int getAdSensitivity() {
        return getSlot().adContentItem.config.sensitivity;
    }
    @Override
    public int getAdStyle() {
        return style;
    }
    @Override
    public int getAdType() {
        return getSlot().adContentItem.config.adType;
    }
    @Override
    public BaseAdView getAdView() {
        return adView;
    }
    @Override
    public int getAverageEcpm() {
        return averageEcpm;
    }
    @Override
    public int getBehavior() {
        return behavior;
    }
    @Override
    public String getConfigPlaceId() {
        return getSlot().adContentItem.config.placeId;
    }
    @Override
    public String getCp() {
        return cp;
    }
    @Override
    public int getEcpm() {
        return ecpm;
    }
    @Override
    public AdExtraInfo getExtra() {
        return extraInfo;
    }
    @Override
    public int getFlipSwitch() {
        return getSlot().adContentItem.config.flipSwitch;
    }
    @Override
    public int getFlipSwitchV() {
        return getSlot().adContentItem.config.flipSwitchV;
    }
    @Override
    public int getInsuredEcpm() {
        return insuredEcpm;
    }
    @Override
    public int getMaterialType() {
        // Without Wi-Fi, material 2 is reported as 1 when image URLs are available
        if (this instanceof NativeAd2 && AdRuntimeConfig.isConfigEnabled() && !Util.Network.isWifiConnected()
                && material == 2) {
            // Reached only for NativeAd2 instances while the runtime config is on; a null or empty
            // image list keeps material 2.
            List<String> imageUrls = ((NativeAd2) this).getImageUrls();
            if (imageUrls != null && !imageUrls.isEmpty()) {
                return 1;
            }
        }
        return material;
    }
    @Override
    public int getMeddlePriority() {
        return meddlePriority;
    }
    @Override
    public int getOnlyUse() {
        return getSlot().adContentItem.config.mode;
    }
    @Override
    public int getPauseTime() {
        return getSlot().adContentItem.config.pauseTime;
    }
    @Override
    public int getPerhapsBehavior() {
        return perhapsBehavior;
    }
    @Override
    public int getPriority() {
        return getSlot().adContentItem.config.priority;
    }
    @Override
    public int getRealEcpm() {
        return realEcpm;
    }
    @Override
    public String getRealRequestId() {
        // Both request-id getters return the slot's sign, which is also what
        // NativeViewAd.isEqualAd compares.
        return getSlot().sign;
    }
    @Override
    public String getReportCp() {
        return cp;
    }
    @Override
    public String getRequestId() {
        return getSlot().sign;
    }
    @Override
    public String getRequestPlaceId() {
        return getSlot().adContentItem.config.placeId;
    }
    @Override
    public AdRequest getSlot() {
        return nativeAdSlot;
    }
    @Override
    public int getSortEcpm() {
        return sortEcpm;
    }
    @Override
    public boolean isBidding() {
        return getSlot().adContentItem.isBidding();
    }
    @Override
    public boolean isDownload() {
        // Only behavior 12 counts as a download ad.
        return behavior == 12;
    }
    @Override
    public boolean isInspectRepeat() {
        return inspectRepeat;
    }
    @Override
    public boolean isNotNeedShowCountDown() {
        // Any showCountdown value other than 1, including 0, means no countdown is shown.
        return getSlot().adContentItem.config.showCountdown != 1;
    }
    @Override
    public boolean isShowDlPopup() {
        return getSlot().adContentItem.config.showDlPopup == 1;
    }
    public boolean isTodayAd() {
        // The ad counts as today's only when the current date string equals its load time
        // formatted as yyyy-MM-dd.
        String todayStr = DateUtils.currentDateTime();
        String loadDateStr = DateUtils.formatMillis(loadTime(), "yyyy-MM-dd");
        if (AdManager.getInstance().getSettings().isDebug()) {
            String logMsg = "广告是否是当天广告: " + todayStr.equals(loadDateStr)
                    + " 加载时间: " + loadDateStr
                    + " 广告商: " + getCp()
                    + " 广告位: " + getSlot().adContentItem.config.siteId
                    + " 代码位: " + getSlot().adContentItem.config.placeId;
        }
        // A failed check sets isExpired on the extra info, but a passing check never clears it, so
        // a flag set earlier stays set.
        if (!todayStr.equals(loadDateStr)) {
            getExtra().isExpired = true;
            return false;
        }
        return true;
    }
    @Override
    public long loadTime() {
        return loadAdTime;
    }
    public abstract void onAdClick();

    public abstract void onAdError(int code, String msg);

    public abstract void onAdExposed();

    public abstract void onDownloadTipsDialogDismiss();

    public abstract void onDownloadTipsDialogShow();

    public abstract void onStartDownload();

    public void setAdIndex(int adIndex) {
        this.adIndex = adIndex;
    }
    public void setAdRequestId(String adRequestId) {
        this.adRequestId = adRequestId;
    }
    @Override
    public void setAdView(BaseAdView baseAdView) {
        this.adView = baseAdView;
    }
    @Override
    public void setAverageEcpm(int averageEcpm) {
        this.averageEcpm = averageEcpm;
    }
    public void setBehavior(int behavior) {
        this.behavior = behavior;
    }
    public void setCp(String cp) {
        this.cp = cp;
    }
    /**
     * Sets all four prices in order. Bidding ads price on their own eCPM: ecpm 500 with weight 80
     * gives real 500 and sort 400. Other ads use the slot's insured eCPM: insured 300 with weight
     * 80 gives real 300 and sort 240, or 300 under fixed sort. The sort write has to come after
     * setRealEcpm, because setRealEcpm also rewrites sortEcpm. The product is taken before the
     * division in int arithmetic, so 333 at weight 50 truncates to 166.
     */
    public void setEcpm(int ecpm) {
        this.ecpm = ecpm;
        setInsuredEcpm(nativeAdSlot.adContentItem.getInsuredEcpm());
        if (isBidding()) {
            setRealEcpm(this.ecpm);
            setSortEcpm(this.ecpm * getAdPriceWeight() / 100);
        } else {
            setRealEcpm(insuredEcpm);
            if (getSlot().adContentItem.isFixedSort()) {
                setSortEcpm(insuredEcpm);
            } else {
                setSortEcpm(insuredEcpm * getAdPriceWeight() / 100);
            }
        }
    }
    public void setInspectRepeat(boolean inspectRepeat) {
        this.inspectRepeat = inspectRepeat;
    }
    @Override
    public void setInsuredEcpm(int insuredEcpm) {
        this.insuredEcpm = insuredEcpm;
    }
    public void setMaterial(int material) {
        this.material = material;
    }
    @Override
    public void setMeddlePriority(int meddlePriority) {
        this.meddlePriority = meddlePriority;
    }
    public void setNativeAd(T nativeAd) {
        this.nativeAd = nativeAd;
    }
    @Override
    public void setPerhapsBehavior(int perhapsBehavior) {
        this.perhapsBehavior = perhapsBehavior;
    }

    /**
     * Each ad gets its own AdExtraInfo and a load timestamp taken at construction.
     */
    public BaseAd(T nativeAd, AdRequest slot) {
        this.extraInfo = new AdExtraInfo();
        this.nativeAdSlot = slot;
        this.nativeAd = nativeAd;
        this.loadAdTime = System.currentTimeMillis();
    }
    @Override
    public int getWindEcpm() {
        return 0;
    }
    @Override
    public boolean iaApiAd() {
        return false;
    }
    @Override
    public void setRealEcpm(int ecpm) {
        this.realEcpm = ecpm;
        // Also recomputes sortEcpm from the weight, so a different sort value has to be set with
        // setSortEcpm afterwards.
        setSortEcpm(ecpm * getAdPriceWeight() / 100);
    }
    @Override
    public void setSortEcpm(int ecpm) {
        this.sortEcpm = ecpm;
    }
    public void setStyle(int style) {
        this.style = style;
    }
}
