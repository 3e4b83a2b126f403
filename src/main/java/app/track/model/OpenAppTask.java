/*
 * Report payload extending BaseReport for an app-open record, holding an order id, an app id, a
 * timestamp and a signature as strings, with plain accessors. getSign and setSign work on the sign
 * field inherited from BaseReport, which is separate from openSign.
 */
package app.track.model;

import com.google.gson.annotations.SerializedName;

import app.reader.data.model.user.track.base.BaseReport;

public class OpenAppTask extends BaseReport {
    @SerializedName("outOrderId") public String outOrderId;
    @SerializedName("openAppId") public String openAppId;
    /**
     * Stored as a string, so its format is whatever the caller supplies.
     */
    @SerializedName("openTs") public String openTs;
    @SerializedName("openSign") public String openSign;

    public String getOpenAppId() {
        return openAppId;
    }

    public String getOpenSign() {
        return openSign;
    }

    public String getOpenTs() {
        return openTs;
    }

    public String getOutOrderId() {
        return outOrderId;
    }

    /**
     * Returns the inherited sign field, not openSign.
     */
    public String getSign() {
        return sign;
    }

    public void setOpenAppId(String openAppId) {
        this.openAppId = openAppId;
    }

    public void setOpenSign(String openSign) {
        this.openSign = openSign;
    }

    public void setOpenTs(String openTs) {
        this.openTs = openTs;
    }

    public void setOutOrderId(String outOrderId) {
        this.outOrderId = outOrderId;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
