package com.evveza.adreader.bean.user;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The user's VIP state from the server. End times come as "yyyy-MM-dd HH:mm:ss" and are empty
 * when the user has no such VIP; the getters then return null.
 */
public class VipInfo {

    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * End of the read VIP (reading without ads).
     */
    @SerializedName("readVipEndTime")
    private String readVipEndTime;

    /**
     * End of the all-round VIP.
     */
    @SerializedName("allVipEndTime")
    private String allVipEndTime;

    public Date getReadVipEndTime() {
        return parse(readVipEndTime);
    }

    public Date getAllVipEndTime() {
        return parse(allVipEndTime);
    }

    private static Date parse(String time) {
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        try {
            return new SimpleDateFormat(TIME_FORMAT, Locale.CHINA).parse(time);
        } catch (ParseException e) {
            return null;
        }
    }
}
