/*
 * Gson model grouping a category with its choice flag and its list of rank navigation entries.
 */
package ma.my.m9.mq.mi.v.mk.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RankGroup {
    @SerializedName("classify")
    public CategoryItem classify;

    @SerializedName("choice")
    public Integer choice;

    @SerializedName("rankNavList")
    public List<RankNavInfo> rankNavList;
}
