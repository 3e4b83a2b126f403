package app.reader.core.model.bookdetail.rank;

import com.google.gson.annotations.SerializedName;

/**
 * A book's place on a rank, shown in the book detail header: "NO.rankNum rankName". rankType 0 or
 * an empty rankIcon is the plain style; rankUrl opens the rank.
 */
public class BookRank {
    @SerializedName("rankName")
    public String rankName;

    @SerializedName("rankNum")
    public int rankNum;

    @SerializedName("rankType")
    public int rankType;

    @SerializedName("rankIcon")
    public String rankIcon;

    @SerializedName("rankUrl")
    public String rankUrl;
}
