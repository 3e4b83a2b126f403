package reader.app.core.page.common.store.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One banner of a store banner row: its image and the link a tap opens.
 */
public class BannerItem {

    @SerializedName("id")
    public int id;

    @SerializedName("imageUrl")
    public String imageUrl;

    @SerializedName("jumpUrl")
    public String jumpUrl;
}
