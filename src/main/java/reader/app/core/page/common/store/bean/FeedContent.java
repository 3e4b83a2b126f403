package reader.app.core.page.common.store.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Feed content of a store page: its cards.
 */
public class FeedContent {

    /**
     * One feed card: title (or the alternative title), description, cover, comma-separated tags
     * and the word count shown as reads.
     */
    public static class FeedItem {
        @SerializedName("id")
        public int id;

        @SerializedName("title")
        public String title;

        @SerializedName("altTitle")
        public String altTitle;

        @SerializedName("description")
        public String description;

        @SerializedName("coverUrl")
        public String coverUrl;

        @SerializedName("tags")
        public String tags;

        @SerializedName("wordCount")
        public String wordCount;
    }
}
