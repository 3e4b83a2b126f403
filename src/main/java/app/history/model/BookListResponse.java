/*
 * Holds the parsed body of a book list reply: Gson fills a count, a list of BookItem entries and a
 * list of RecommendBook entries by matching each JSON key in @SerializedName to its field. The
 * nested types only store values, and outside code reads most of them directly because they are
 * public.
 */
package app.history.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BookListResponse {
    /**
     * Stored as sent; nothing here checks it against the size of list, and an absent key leaves it
     * 0.
     */
    @SerializedName("count")
    public int count;

    /**
     * Either list stays null when its key is missing from the JSON, so test for null before
     * iterating.
     */
    @SerializedName("list")
    public List<BookItem> list;

    @SerializedName("recommendList")
    public List<RecommendBook> recommendList;

    public static class BookItem {
        @SerializedName("authorId")
        public int authorId;

        @SerializedName("authorName")
        public String authorName;

        @SerializedName("bookName")
        public String bookName;

        @SerializedName("bookPic")
        public String bookPic;

        @SerializedName("fullFlag")
        public int fullFlag;

        @SerializedName("id")
        public int id;

        @SerializedName("intro")
        public String intro;

        @SerializedName("isMatchAll")
        public int isMatchAll;

        @SerializedName("jumpUrl")
        public String jumpUrl;

        /**
         * Unlike its neighbours this field is private, so outside code reaches it only through the
         * accessor pair below; Gson still fills it by reflection.
         */
        @SerializedName("originBookName")
        private String originBookName;

        @SerializedName("recommend")
        public String recommend;

        @SerializedName("source")
        public int source;

        @SerializedName("tag")
        public String tag;

        /**
         * The initializer sets the same 0 an int field gets anyway, so an absent key and an
         * explicit 0 look alike.
         */
        @SerializedName("tipsStyle")
        public int tipsStyle = 0;

        @SerializedName("words")
        public int words;

        @SerializedName("wordsDesc")
        public String wordsDesc;

        public String getOriginBookName() {
            return this.originBookName;
        }

        public void setOriginBookName(String originBookName) {
            this.originBookName = originBookName;
        }
    }

    public static class RecommendBook {
        @SerializedName("authorId")
        public int authorId;

        @SerializedName("authorName")
        public String authorName;

        @SerializedName("bookName")
        public String bookName;

        @SerializedName("bookPic")
        public String bookPic;

        @SerializedName("fullFlag")
        public int fullFlag;

        @SerializedName("id")
        public int id;

        @SerializedName("intro")
        public String intro;

        @SerializedName("recommend")
        public String recommend;

        @SerializedName("tag")
        public String tag;

        @SerializedName("words")
        public int words;

        @SerializedName("wordsDesc")
        public String wordsDesc;
    }
}
