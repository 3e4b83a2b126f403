/*
 * Gson-mapped reader plugin settings: a toggle status, several chapter numbers and a listen flag.
 */
package app.reader.model;

import com.google.gson.annotations.SerializedName;

public class ReadPluginConfig {

    @SerializedName("toggleStatus")
    public int toggleStatus;

    @SerializedName("bannerChapterNo")
    public int bannerChapterNo;

    @SerializedName("chapterNo")
    public int chapterNo;

    /**
     * The movie and banner chapter numbers have no accessors and are read only through the public
     * fields.
     */
    @SerializedName("movieChapterNo")
    public int movieChapterNo;

    @SerializedName("movieBannerChapterNo")
    public int movieBannerChapterNo;

    @SerializedName("recomChapterNo")
    public int recomChapterNo;

    /**
     * 是否为听书
     */
    @SerializedName("isListen")
    public int isListen;

    public int getChapterNo() {
        return chapterNo;
    }

    public int getRecomChapterNo() {
        return recomChapterNo;
    }

    /**
     * Returns the int flag itself, not a boolean, so callers compare it against a value.
     */
    public int isListen() {
        return isListen;
    }

    public int getToggleStatus() {
        return toggleStatus;
    }

    public void setChapterNo(int chapterNo) {
        this.chapterNo = chapterNo;
    }

    public void setRecomChapterNo(int recomChapterNo) {
        this.recomChapterNo = recomChapterNo;
    }

    public void setToggleStatus(int toggleStatus) {
        this.toggleStatus = toggleStatus;
    }
}
