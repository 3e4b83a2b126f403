/*
 * Gson-mapped model of a rank banner response: banner id, type and titles, plus a list of dated
 * sections that each carry their own book list under the key "list".
 */
package app.bookstore.rankbanner.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import app.reader.core.data.common.store.bean.BookItem;

public class RankBannerData {
    @SerializedName("id")
    public Integer bannerId;
    @SerializedName("type")
    public int type;
    @SerializedName("displayName")
    public String displayName;
    @SerializedName("subTitle")
    public String subTitle;
    /**
     * Each section becomes one header row and one book row in RankBannerPresenter.buildList.
     */
    @SerializedName("list")
    public List<RankBannerSection> sections;

    public static class RankBannerSection{
        @SerializedName("dateNumDesc")
        public String dateNumDesc;
        @SerializedName("list")
        public List<BookItem> books;
    }
}
