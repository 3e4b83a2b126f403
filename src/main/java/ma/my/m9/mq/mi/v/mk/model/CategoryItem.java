/*
 * Gson model of a category with its id, parent id, name and recommend text; absent keys leave
 * fields null.
 */
package ma.my.m9.mq.mi.v.mk.model;

import com.google.gson.annotations.SerializedName;

public class CategoryItem {
    @SerializedName("id")
    public Integer id;

    @SerializedName("parentId")
    public Integer parentId;

    @SerializedName("name")
    public String name;

    @SerializedName("recommend")
    public String recommend;
}
