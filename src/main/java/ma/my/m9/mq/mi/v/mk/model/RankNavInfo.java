/*
 * Gson model of one rank navigation entry and its tags; categoryId is read from the JSON key id.
 */
package ma.my.m9.mq.mi.v.mk.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RankNavInfo {
    @SerializedName("id")
    public Integer categoryId;

    @SerializedName("displayName")
    public String displayName;

    @SerializedName("name")
    public String name;

    @SerializedName("intro")
    public String intro;

    @SerializedName("imageUrl")
    public String imageUrl;

    @SerializedName("tagNavList")
    public List<TagNav> tagNavList;

    //是否精选
    @SerializedName("choice")
    public Integer choice;

    /**
     * UI selection state with no JSON key; the field initializer makes it false on each new
     * instance.
     */
    public boolean selected = false;
}
