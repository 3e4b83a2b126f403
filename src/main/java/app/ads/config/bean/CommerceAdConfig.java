/*
 * Holds a list of description strings. toString prints them under the label CommerceAdBean rather
 * than this class's name, so log output shows that label.
 */
package app.ads.config.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CommerceAdConfig {

    @SerializedName("descList")
    public List<String> descList;

    @Override
    public String toString() {
        return "CommerceAdBean{" +
                "descList=" + descList +
                '}';
    }
}
