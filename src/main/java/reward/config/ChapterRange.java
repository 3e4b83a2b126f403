/*
 * Gson-mapped chapter bounds whose JSON keys differ from the field names. Renaming a Java field
 * leaves parsing intact, but editing a key string does not.
 */
package reward.config;

import com.google.gson.annotations.SerializedName;

public class ChapterRange {
    /**
     * Read from siteChapterChapterNum; nothing checks that it is at or below endChapter.
     */
    @SerializedName("siteChapterChapterNum") public int startChapter;
    @SerializedName("siteChapterEndChapterNum") public int endChapter;
    @SerializedName("siteBannerEndChapterNum") public int bannerEndChapter;

    public int getBannerEndChapter() { return bannerEndChapter; }

    public int getEndChapter() {return endChapter;}

    public int getStartChapter() {return startChapter;}
}
