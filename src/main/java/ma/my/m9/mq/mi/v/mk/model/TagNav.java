/*
 * Gson model of one tag. Each field is bound from a shorter JSON key, so tagId comes from id and
 * tagValue comes from value.
 */
package ma.my.m9.mq.mi.v.mk.model;

import com.google.gson.annotations.SerializedName;

public class TagNav {
    @SerializedName("id")
    public Integer tagId;

    @SerializedName("value")
    public String tagValue;

    @SerializedName("name")
    public String tagName;

    @SerializedName("type")
    public Integer tagType;

    @SerializedName("status")
    public Integer tagStatus;

    @SerializedName("seq")
    public Integer tagSeq;

    //是否精选
    @SerializedName("choice")
    public Integer tagChoice;
}
