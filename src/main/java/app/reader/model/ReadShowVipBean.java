/*
 * Gson-mapped VIP display settings with a picture path and an integer mode; toString prints both.
 */
package app.reader.model;

import com.google.gson.annotations.SerializedName;

public class ReadShowVipBean {
    /**
     * 图片路径
     */
    @SerializedName("picture")
    public String picture;

    /**
     * 模式
     */
    @SerializedName("mode")
    public int mode;

    @Override
    public String toString() {
        return "ReadShowVipBean{" +
                "picture='" + picture + '\'' +
                ", mode=" + mode +
                '}';
    }
}
