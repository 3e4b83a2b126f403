package app.reader.core.data.book.store.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import app.reader.core.data.common.store.bean.BookItem;

/**
 * A rank shown on a background picture with its first books.
 */
public class RankBlock {

    @SerializedName("title")
    public String title;

    @SerializedName("subTitle")
    public String subTitle;

    @SerializedName("subtitle")
    public String subtitle;

    @SerializedName("coverUrl")
    public String coverUrl;

    @SerializedName("cover")
    public String cover;

    @SerializedName("books")
    public List<BookItem> books;
}
