package app.reader.core.module.search.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import app.core.common.ui.search.model.HistoryModel;

/**
 * Sort options and filters of the search result page. The first sort option is the default.
 */
public class SearchFiltrateResponse {
    @SerializedName("sort")
    public SortGroup sort;

    @SerializedName("filtrates")
    public List<HistoryModel.FilterBean> filtrates;

    /**
     * The sort choice is sent as key=value of the picked option.
     */
    public static class SortGroup {
        @SerializedName("key")
        public String key;

        @SerializedName("options")
        public List<SortOption> options;

        public static class SortOption {
            @SerializedName("label")
            public String label;

            @SerializedName("value")
            public String value;
        }
    }
}
