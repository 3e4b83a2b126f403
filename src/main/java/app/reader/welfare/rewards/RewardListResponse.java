/*
 * Gson model for a reward list response: a single ids string and a list of reward entries. Each
 * entry holds its id, numeric type with a description, title, content, image and jump links, and a
 * creation time kept as raw text; the getters return these fields as stored, and ids is reached
 * through the public field only.
 */
package app.reader.welfare.rewards;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RewardListResponse {

    @SerializedName("ids")
    public String ids;

    @SerializedName("list")
    public ArrayList<RewardItem> list;

    public static class RewardItem {
        @SerializedName("id")
        public int id;

        @SerializedName("type")
        public int type;

        @SerializedName("typeDesc")
        public String typeDesc;

        @SerializedName("title")
        public String title;

        @SerializedName("content")
        public String content;

        @SerializedName("imageUrl")
        public String imageUrl;

        @SerializedName("jumpUrl")
        public String jumpUrl;

        @SerializedName("createTime")
        public String createTime;

        public String getContent() {
            return content;
        }

        public int getId() {
            return id;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public String getTypeDesc() {
            return typeDesc;
        }
    }

    public ArrayList<RewardItem> getList() {
        return list;
    }
}
