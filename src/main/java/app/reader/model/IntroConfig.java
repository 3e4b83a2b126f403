/*
 * Gson-mapped intro text with a list of style entries, each holding a style id and three
 * description strings keyed desc, descVideo and descDirect.
 */
package app.reader.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class IntroConfig {

    @SerializedName("intro")
    public String intro;

    @SerializedName("list")
    public List<StyleItem> list;

    public static class StyleItem {

        @SerializedName("styleId")
        public int styleId;

        @SerializedName("desc")
        public String desc;

        @SerializedName("descVideo")
        public String descVideo;

        @SerializedName("descDirect")
        public String descDirect;
    }
}
