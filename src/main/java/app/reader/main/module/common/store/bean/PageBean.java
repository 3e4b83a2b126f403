package app.reader.main.module.common.store.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One tab (page) of the book store.
 */
public class PageBean {

    /**
     * The page's channel id.
     */
    @SerializedName("id")
    public int id;

    @SerializedName("name")
    public String name;

    /**
     * 2: an assemble page (ranks and lists put together), 3: the rank lists, anything else: a
     * page of book sections.
     */
    @SerializedName("type")
    public int type;

    /**
     * 1: the page opens first.
     */
    @SerializedName("defaultSelect")
    public int defaultSelect;

    /**
     * Tab drawn as an image (when the basic info asks for image tabs).
     */
    @SerializedName("imageUrl")
    public String imageUrl;

    @SerializedName("selectedImageUrl")
    public String selectedImageUrl;

    @SerializedName("tags")
    public List<TagBean> tags;

    /**
     * Whether the tab title was on screen at the last check; kept by the page, not sent.
     */
    public transient boolean visible;
}
