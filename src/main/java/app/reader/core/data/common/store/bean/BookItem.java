package app.reader.core.data.common.store.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One book of a book list answered by the server (shelf recommendations, section pages, the cloud
 * shelf).
 */
public class BookItem {

    @SerializedName("bookId")
    public int bookId;

    @SerializedName("bookName")
    public String name;

    @SerializedName("authorName")
    public String author;

    @SerializedName("bookPic")
    public String cover;

    @SerializedName("intro")
    public String info;

    /**
     * 3: a listen (audio) book.
     */
    @SerializedName("bookType")
    public int bookType;

    /**
     * Score or reader count as shown.
     */
    @SerializedName("score")
    public String score;

    /**
     * 1: the book is finished, 0: still being written.
     */
    @SerializedName("fullFlag")
    public int finished;

    /**
     * Length as shown ("12 万字").
     */
    @SerializedName("wordsDesc")
    public String wordCount;

    /**
     * Corner tag text; with tagType 2 the tag shows without text.
     */
    @SerializedName("tagText")
    public String tagText;

    @SerializedName("tagType")
    public int tagType;

    /**
     * Fields of the older store rows: the book's id and source (3 a listen book), the
     * alternative author line and the sub id a row's "more" opens with.
     */
    @SerializedName("id")
    public int id;

    @SerializedName("source")
    public int source;

    @SerializedName("authorAlt")
    public String authorAlt;

    @SerializedName("subId")
    public int subId;
}
