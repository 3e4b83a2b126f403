/*
 * Wraps only the adChapter list, using the same key and item type that ReadInitConfig carries.
 */
package app.ads.config.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChapterAdList {

    @SerializedName("adChapter")
    public List<AdChapterItem> adChapter;
}
