/*
 * Holds one ad request item, which Gson writes with the short keys from the annotations, such as
 * tagid, bidfloor, h and w.
 */
package ads.xwuad.request.body;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 请求广告
 */
public class AdRequest {
    /**
     * This is not a constructor parameter, so each instance is sent with support_deeplink set to
     * true unless a caller changes this public field.
     */
    @SerializedName("support_deeplink")
    public boolean supportDeeplink = true;
    @SerializedName("id")
    public String requestId;
    @SerializedName("tagid")
    public String tagId;
    @SerializedName("bidfloor")
    public int bidFloor;
    @SerializedName("templates")
    public List<AdTemplate> templates;
    @SerializedName("content_type")
    public List<Integer> contentTypes;
    @SerializedName("h")
    public int height;
    @SerializedName("w")
    public int width;

    /**
     * Copies each argument into its field unchanged; the two lists are stored by reference, and
     * height is taken before width.
     */
    public AdRequest(String id, String tagid, int bidfloor, List<AdTemplate> templates, List<Integer> content_type, int h, int w) {
        this.requestId = id;
        this.tagId = tagid;
        this.bidFloor = bidfloor;
        this.templates = templates;
        this.contentTypes = content_type;
        this.height = h;
        this.width = w;
    }
}
