/*
 * Static helpers that turn a NativeAd2 from the SDK into the app's own values: integer codes for
 * material and click behaviour, a YYAdAppInfo for download ads, a Threshold for coupons, and a
 * check on the slot's cp. No method keeps state, so they can be called in any order.
 */
package ad.adapter;

import android.text.TextUtils;

import com.evveza.ad.base.v2.response.app.YYAdAppInfo;
import com.evveza.common.util.Util;
import com.evveza.thirdparty.api.model.ApiAppInfo;

import ad.core.slot.AdRequest;
import ad.core.AdData;
import ad.threshold.Threshold;
import app.ad.base.AdRecord;
import ad.render.api.AdMaterial;
import app.nativead.NativeAd2;

public class NativeAdUtils {

    // Maps the SDK material type to the app's image mode.
    public static int getMaterialKind(NativeAd2 nativeAd) {
        // A null ad maps to 0, which is distinct from the 1 and 2 returned for a real ad.
        if (nativeAd == null) {
            return 0;
        }
        // Material type 2 passes through as 2, and every other type, including unknown ones,
        // becomes 1.
        if (nativeAd.getMaterialType() == 2) {
            return 2;
        }
        return 1;
    }
    // Maps the SDK click behaviour to the app's behaviour type.
    public static int getBehaviorKind(NativeAd2 nativeAd) {
        // Requires a non-null ad. SDK behaviour 13 becomes 12 and 14 becomes 13, while 11 and 15
        // keep their values; any other value, for example 12, falls through to 10.
        if (nativeAd.getBehavior() == 13) {
            return 12;
        }
        if (nativeAd.getBehavior() == 11) {
            return 11;
        }
        if (nativeAd.getBehavior() == 14) {
            return 13;
        }
        if (nativeAd.getBehavior() == 15) {
            return 15;
        }
        return 10;
    }

    public static YYAdAppInfo buildAppInfo(NativeAd2 nativeAd, AdData resp) {
        // resp is read before nativeAd is checked, so resp must be non-null. A null result means
        // either that the response is not a download ad or that no ad was given.
        if (!resp.commonParams().isDownload() || nativeAd == null) {
            return null;
        }
        ApiAppInfo appInfo = nativeAd.getAppInfo();
        if (appInfo == null) {
            return null;
        }

        YYAdAppInfo adAppInfo = new YYAdAppInfo(appInfo.cp, appInfo.appName,
                appInfo.authorName, appInfo.versionName, appInfo.packageName);
        adAppInfo.setPermissionsUrl(appInfo.permissionsUrl);
        // The permissions map is copied only when present, which leaves YYAdAppInfo's own default
        // in place otherwise.
        if (appInfo.permissionsMap != null) {
            adAppInfo.setPermissionsMap(appInfo.permissionsMap);
        }
        adAppInfo.setPrivacyAgreement(appInfo.privacyAgreement);
        // An introduce URL takes precedence over introduce text. Text is stored only when there is
        // no URL, and setIntroduceTxt(true) marks it as text; if both are empty, introduce stays
        // unset.
        if (!TextUtils.isEmpty(appInfo.introduceUrl)) {
            adAppInfo.setIntroduce(appInfo.introduceUrl);
        } else if (!TextUtils.isEmpty(appInfo.introduceText)) {
            adAppInfo.setIntroduceTxt(true);
            adAppInfo.setIntroduce(appInfo.introduceText);
        }
        adAppInfo.setApkSizeBytes(appInfo.apkSize);
        return adAppInfo;
    }

    public static Threshold buildCouponInfo(NativeAd2 nativeAd) {
        // Requires a non-null ad. A missing coupon yields null instead of an empty Threshold.
        AdRecord coupon = nativeAd.getCoupon();
        if (coupon != null) {
            Threshold couponInfo = new Threshold(coupon.type);
            // Integer division drops the remainder: width 55 gives 5, which becomes both the
            // rule's second argument "5" and the amount. Height 100 becomes the rule's first
            // argument "100".
            int amountValue = coupon.width / 10;
            couponInfo.setRule(String.valueOf(coupon.height), String.valueOf(amountValue), 1);
            // The timestamp is treated as milliseconds and formatted as a yyyy-MM-dd string, which
            // is passed together with 0 as the validity.
            couponInfo.setValidity(0, Util.Time.millis2String(coupon.timestamp, "yyyy-MM-dd"));
            couponInfo.setAmount(amountValue);
            return couponInfo;
        }
        return null;
    }

    // Returns false only when the slot's source config names the "yydsp" cp.
    public static boolean isNotOwnDspSlot(AdRequest nativeAdSlot) {
        // A null slot, content item or config counts as not the own DSP. The literal-first equals
        // also treats a null cp as not "yydsp".
        if (nativeAdSlot != null && nativeAdSlot.adContentItem != null && nativeAdSlot.adContentItem.adConfig != null) {
            return !"yydsp".equals(nativeAdSlot.adContentItem.adConfig.cp);
        }
        return true;
    }


}
