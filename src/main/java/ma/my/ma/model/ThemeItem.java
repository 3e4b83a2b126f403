/*
 * Describes one theme entry read from JSON by Gson through @SerializedName, plus two unannotated
 * fields, level and selected, that start at 0 and false on every new instance.
 */
package ma.my.ma.model;

import com.google.gson.annotations.SerializedName;

public class ThemeItem {
    /*该皮肤排视序号*/
    @SerializedName("orderNo")
    public int orderNo;
    //皮肤类型
    @SerializedName("type")
    public int type;
    @SerializedName("isVip")
    //是否会员
    public int isVip;
    @SerializedName("imageUrl")
    //皮肤地址
    public String imageUrl;
    @SerializedName("name")
    //皮肤名称
    public String name;
    @SerializedName("sizeDesc")
    //皮肤大小
    public String sizeDesc;
    @SerializedName("fontUrl")
    public String fontUrl;

    public int level = 0;
    public boolean selected = false;
}
