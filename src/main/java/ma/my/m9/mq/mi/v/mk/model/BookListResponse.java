/*
 * Gson model for a book-list response holding a list of book entries and a list of rank groups.
 * SerializedName binds each JSON key. Boxed Integer fields stay null when their key is absent, so
 * readers must null-check them.
 */
package ma.my.m9.mq.mi.v.mk.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BookListResponse {
    @SerializedName("bookList")
    public List<BookItemInfo> bookList;

    @SerializedName("topList")
    public List<RankGroup> topList;

    /**
     * One book entry; itemId is read from the JSON key id and is a separate value from bookId.
     */
    public static class BookItemInfo{
        @SerializedName("id")
        public Integer itemId;

        @SerializedName("readerOrScore")
        public String readerOrScore;

        @SerializedName("iconId")
        public Integer iconId;

        @SerializedName("classifyOrTag")
        public String classifyOrTag;

        @SerializedName("introOrRec")
        public String introOrRec;

        @SerializedName("jumpUrl")
        public String jumpUrl;

        @SerializedName("bookId")
        public Integer bookId;

        @SerializedName("bookName")
        public String bookName;

        @SerializedName("bookPic")
        public String bookPic;

        @SerializedName("authorName")
        public String authorName;

        @SerializedName("classifyName")
        public String classifyName;

        @SerializedName("classifySecondName")
        public String classifySecondName;

        @SerializedName("fullFlag")
        public Integer fullFlag;

        @SerializedName("wordsDesc")
        public String wordsDesc;

        @SerializedName("isFee")
        public Integer isFee;

        @SerializedName("isVipFree")
        public Integer isVipFree;

        @SerializedName("chapterCount")
        public Integer chapterCount;

        @SerializedName("maxFreeCount")
        public Integer maxFreeCount;

        @SerializedName("firstChapterId")
        public String firstChapterId;

        @SerializedName("state")
        public Integer state;

        @SerializedName("iconUrl")
        public String iconUrl;

        /**
         * These four fields have no SerializedName, so Gson binds them by their own names if such
         * keys appear. extraCount is a primitive int and stays 0 when its key is absent.
         */
        public String extraTitle;
        public int extraCount;
        public String extraLabel;
        public String extraNote;
    }
}
