package app.reader.module.data.common.model.feed;

import com.google.gson.annotations.SerializedName;

/**
 * Feed cards of a store page.
 */
public class FeedData {

    /**
     * One feed card of a book: name (or a text excerpt), introduction, cover, tag and reads.
     */
    public static class FeedItem {
        @SerializedName("id")
        public int id;

        @SerializedName("bookName")
        public String bookName;

        @SerializedName("text")
        public String text;

        @SerializedName("introduce")
        public String introduce;

        @SerializedName("cover")
        public String cover;

        @SerializedName("tag")
        public String tag;

        @SerializedName("words")
        public String words;
    }
}
