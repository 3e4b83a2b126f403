package app.reader.main.ui.home.store.bean;

import com.evveza.adreader.ui.main.bookclassify.bean.BookClassifyBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Where a rank label leads: the category (or tag) page id and name, with the tabs of its book
 * list.
 */
public class RankPageInfo {

    @SerializedName("id")
    public int id;

    @SerializedName("name")
    public String name;

    @SerializedName("secondTabConfigs")
    public List<BookClassifyBean.SecondTabConfig> secondTabConfigs;
}
