/*
 * Gson model for one page of matrix items: a count and the item list read from the list key, each
 * item carrying its slot id, style, image, name, description, jump link, action and tracking
 * frequency. Fields map to JSON keys through SerializedName, so Java names can differ, as id maps
 * to itemId.
 */
package app.reader.welfare.matrix.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MatrixResult {

    @SerializedName("count")
    public int count;

    @SerializedName("list")
    public List<MatrixItem> items;


    public static class MatrixItem {
        @SerializedName("id")
        public int itemId;

        @SerializedName("adsPosId")
        public int adsPosId; // 广告位id

        @SerializedName("style")
        public int style;

        @SerializedName("imageUrl")
        public String imageUrl; // 图片地址

        @SerializedName("displayName")
        public String displayName;

        @SerializedName("desc")
        public String desc; // 描述

        @SerializedName("jumpUrl")
        public String jumpUrl; // 跳转链接

        @SerializedName("action")
        public String action;

        @SerializedName("dotFreq")
        public int dotFreq; // 埋点频率
    }
}
