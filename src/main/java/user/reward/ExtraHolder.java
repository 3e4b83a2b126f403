/*
 * Holds one string read from the JSON key extra, with a getter and setter over the same public
 * field.
 */
package user.reward;

import com.google.gson.annotations.SerializedName;

public class ExtraHolder {
    @SerializedName("extra") public String extra;

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
