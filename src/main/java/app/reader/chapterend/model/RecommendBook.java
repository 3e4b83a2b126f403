/*
 * Gson model for one recommended book. Each field maps to the JSON key named in its SerializedName
 * annotation. bookId and state are ints, and every other field is a String.
 */
package app.reader.chapterend.model;

import com.google.gson.annotations.SerializedName;

public class RecommendBook {

    @SerializedName("bookId")
    public int bookId;

    @SerializedName("bookPic")
    public String bookPic;

    @SerializedName("bookName")
    public String bookName;

    @SerializedName("introOrRec")
    public String introOrRec;;

    @SerializedName("classifyOrTag")
    public String classifyOrTag;

    /**
     * Unlike bookId, this is declared as a String, so the JSON value is kept as text.
     */
    @SerializedName("firstChapterId")
    public String firstChapterId;

    @SerializedName("authorName")
    public String authorName;

    @SerializedName("iconUrl")
    public String iconUrl;

    @SerializedName("jumpUrl")
    public String jumpUrl;

    @SerializedName("state")
    public int state;

}
