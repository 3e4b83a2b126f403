/*
 * Holds an ad's render size, press and release coordinates, clicked element, sid and creative id
 * as strings, with Gson's SerializedName giving each field its snake_case JSON key.
 */
package ad.loader.impl;

import com.google.gson.annotations.SerializedName;

public class ClickTrackInfo {
    /**
     * 广告渲染的宽
     */
    public @SerializedName("width")
    String width;
    /**
     * 广告渲染的高
     */
    public @SerializedName("height")
    String height;
    /**
     * 点击后按下的X坐标
     */
    public @SerializedName("down_x")
    String downX;
    /**
     * 点击后按下的Y坐标
     */
    public @SerializedName("down_y")
    String downY;
    /**
     * 点击后抬起的X坐标
     */
    public @SerializedName("up_x")
    String upX;
    /**
     * 点击后抬起的Y坐标
     */
    public @SerializedName("up_y")
    String upY;
    /**
     * 点击的元素
     */
    public @SerializedName("click_element")
    String clickElement;
    /**
     * Serialized under the key sid. Like the other fields, it is a public String that Gson reads
     * and writes directly.
     */
    public @SerializedName("sid")
    String sessionId;
    /**
     * 创意ID
     */
    public @SerializedName("creative_id")
    String creativeId;
}
