/*
 * Formats ad view text. It builds the action button label from the ad style and download flag and
 * shortens counts to a "w" unit of ten thousand. It also builds coupon strings and a title and
 * description pair with a support tip spliced in.
 */
package com.evveza.ad.newpartner.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.evveza.ad.R;
import com.evveza.ad.base.v2.response.YYResponseBase;
import com.evveza.ad.utils.YYAdUtils;

public class YYAdViewUtils {
    public static String buttonStr(YYResponseBase response) {
        // style 64: live-stream ad
        if (response.commonParams().getAdStyle() == 64) {
            return "去直播间";
        }
        return response.commonParams().isDownload() ? "立即下载" : "查看详情";
    }

    public static String getLiveViewCount(int watchCount) {
        String watchCountUnit;
        String watchCountShow;
        // Negative counts fall through to the last branch and show 1000w+.
        if (watchCount >= 0 && watchCount < 10000) {
            watchCountShow = watchCount + "";
            watchCountUnit = "";
        } else if (watchCount >= 10000 && watchCount < 10000000) {
            watchCountUnit = "w";
            float watch = watchCount / 10000f;
            // Subtracting 0.05 before one-decimal formatting rounds the value down: 19999 gives
            // 1.9999, then 1.9499, shown as 1.9w rather than 2.0w.
            double watchDouble = watch - 0.05;
            watchCountShow = String.format("%.1f", watchDouble);
        } else {
            watchCountUnit = "";
            watchCountShow = "1000w+";
        }
        return String.format("观看人数: %s", watchCountShow + watchCountUnit);
    }

    public static String getLiveSellNum(int sellText) {
        return String.format("销量 %s", getNumberFormat(sellText));
    }

    public static String getLiveCouponThreshold(int param1, int param2) {
        return String.format("满%s减%s", param1, param2);
    }

    public static String getLiveCouponDirect(int directMoney) {
        return "￥" + directMoney;
    }

    /**
     * Same thresholds and round-down step as the view count, without the label: 12345 becomes
     * 1.2w, and negative or 10,000,000-plus values become 1000w+. The default locale is used, so
     * the decimal mark can be a comma.
     */
    @SuppressLint("DefaultLocale")
    public static String getNumberFormat(int number) {
        if (number >= 0 && number < 10000) {
            return number + "" ;
        } else if (number >= 10000 && number < 10000_000) {
            float n = number / 10000F;
            double nn = n - 0.05;
            return String.format("%.1f", nn) + "w";
        }
        return "1000w+";
    }

    public static String[] getTitleAndDesc(Context context, String title, String desc, int splitThreshold) {
        // A null context returns both inputs unchanged, because the tip string cannot be loaded
        // without it.
        if (context == null) return new String[]{title, desc};

        String newTitle;
        String newDesc;
        String tip = YYAdUtils.getString(context, R.string.yyad_support_legal_read);
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(desc)) {
            // With both texts present, the tip is appended only to short titles: with
            // splitThreshold 8, a 5-character title gains it and a 9-character title does not.
            newTitle = title.length() <= splitThreshold ? title + " " + tip : title;
            newDesc = desc;
        } else if (TextUtils.isEmpty(title) && TextUtils.isEmpty(desc)) {
            newTitle = tip;
            newDesc = "";
        } else {
            // Exactly one text is non-empty here: the tip takes the title slot and whichever text
            // exists becomes the description.
            newTitle = tip;
            newDesc = TextUtils.isEmpty(title) ? desc : title;
        }
        return new String[]{newTitle, newDesc};
    }
}
