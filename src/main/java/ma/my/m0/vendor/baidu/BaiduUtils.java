/*
 * Converts Baidu native responses and ad source names into numeric codes, parses price strings,
 * and adds bidding results from BiddingManager to Baidu request parameters. All methods are static
 * and hold no state.
 */
package ma.my.m0.vendor.baidu;

import android.text.TextUtils;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;

import adsdk.bidding.BiddingManager;
import adsdk.bidding.BiddingReport;

public class BaiduUtils {

    /**
     * Twenty minutes in milliseconds: 20 × 60 × 1000 = 1,200,000.
     */
    public static long getExpireTimeMs() {
        return 20 * 60 * 1000;
    }

    /**
     * Unknown names and null fall through to 10; for example, "baidu" gives 9 and "qtt" gives 10.
     */
    public static int getSourceCode(String name) {
        int source = 10;
        if ("toutiao".equals(name)) {
            source = 1;
        } else if ("guangdiantong".equals(name)) {
            source = 2;
        } else if ("kuaishou".equals(name)) {
            source = 3;
        } else if ("jdsdk".equals(name)) {
            source = 8;
        } else if ("baidu".equals(name)) {
            source = 9;
        }
        return source;
    }

    /**
     * Returns 0 for null data and for any material type other than NORMAL, VIDEO or LIVE; VIDEO
     * and LIVE share code 2.
     */
    public static int getMaterialTypeCode(NativeResponse data) {
        int videoType = 0;
        if (data == null) {
            return videoType;
        }
        if (NativeResponse.MaterialType.NORMAL.equals(data.getMaterialType())) {
            videoType = 1;
        } else if (NativeResponse.MaterialType.VIDEO.equals(data.getMaterialType())
                || NativeResponse.MaterialType.LIVE.equals(data.getMaterialType())) {
            videoType = 2;
        }
        return videoType;
    }

    /**
     * Differs from getMaterialTypeCode: LIVE has its own code 5, and every other non-video type,
     * NORMAL included, gets 1. Only null data gives 0.
     */
    public static int getNativeTypeCode(NativeResponse data) {
        int nativeType = 0;
        if (data == null) {
            return nativeType;
        }
        if (NativeResponse.MaterialType.VIDEO.equals(data.getMaterialType())) {
            nativeType = 2;
        } else if (NativeResponse.MaterialType.LIVE.equals(data.getMaterialType())) {
            nativeType = 5;
        } else  {
            nativeType = 1;
        }
        return nativeType;
    }

    /**
     * data must not be null. Action type 2 maps to 12, 3 maps to 11, and anything else maps to 10.
     */
    public static int getActionTypeCode(NativeResponse data) {
        if (data.getAdActionType() == 2) {
            return 12;
        } else if (data.getAdActionType() == 3) {
            return 11;
        }
        return 10;
    }

    /**
     * Only plain digit strings are parsed: "150" gives 150, while null, "", "1.5" or "-5" give 0.
     * A digit string beyond Integer.MAX_VALUE makes parseInt throw NumberFormatException.
     */
    public static int parseEcpm(String ecpmStr) {
        int realPrice = 0;
        if (TextUtils.isEmpty(ecpmStr) || !TextUtils.isDigitsOnly(ecpmStr)) {
            return realPrice;
        }
        realPrice = Integer.parseInt(ecpmStr);
        return realPrice;
    }


    /**
     * Error 0 maps to "202", error 2 maps to "900", and any other code maps to "203".
     */
    public static String getFailReportCode(int errorCode) {
        if (errorCode == 0) {
            return "202";
        } else if (errorCode == 2) {
            return "900";
        }
        return "203";
    }

    public static RequestParameters buildRequestParameters(RequestParameters.Builder builder, int siteId, boolean isOpenBidding) {
        BiddingReport biddingReport = BiddingManager.getReportById(siteId);
        if (biddingReport != null) {
            String logMsg = "获取某一场景使用广告，当前场景广告位: " + siteId + " 广告价格: " + biddingReport.price + " 广告商: " + biddingReport.winAd;
        } else {
            String logMsg = "获取某一场景使用广告为空，当前场景广告位: " + siteId;
        }
        // Custom extensions are added only when bidding is open, a report exists for siteId, and
        // BiddingManager allows control for baidu. Otherwise the builder is built unchanged.
        if (isOpenBidding && biddingReport != null && BiddingManager.isControlBiddingAd("baidu")) {
            String key = BiddingManager.getRowWinAd("baidu", biddingReport.winAd);
            int price = BiddingManager.getResultPrice("baidu", biddingReport.price);
            String logMsg = "获取某一场景使用广告，当前场景广告位: " + siteId + " 最终上报，广告价格: " + price + " 广告商: " + key;
            if (!TextUtils.isEmpty(key)) {
                // The rank comes from the report's raw winAd, not from key; key only decides
                // whether "A" is added, while "B" with the adjusted price is added in either case.
                String sourseRank = String.valueOf(getSourceRank(biddingReport.winAd));
                builder.addCustExt("A", sourseRank);
            }
            builder.addCustExt("B", String.valueOf(price));
        }
        return builder.build();
    }

    /**
     * Uses the same pattern as getSourceCode on a separate scale: toutiao 1, baidu 2,
     * guangdiantong 3, kuaishou 4, anything else 5.
     */
    private static int getSourceRank(String name) {
        int source = 5;
        if ("toutiao".equals(name)) {
            source = 1;
        } else if ("baidu".equals(name)) {
            source = 2;
        } else if ("guangdiantong".equals(name)) {
            source = 3;
        } else if ("kuaishou".equals(name)) {
            source = 4;
        }
        return source;
    }

}
