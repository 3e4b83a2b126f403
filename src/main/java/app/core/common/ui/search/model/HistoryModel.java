package app.core.common.ui.search.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Models of the search page's filter panel, as the search filtrate answer carries them.
 */
public class HistoryModel {

    /**
     * One filter: its request key, its title, how many choices may be picked at once, and the
     * choices in display order.
     */
    public static class FilterBean {
        @SerializedName("key")
        public String key;

        @SerializedName("title")
        public String title;

        @SerializedName("maxSelect")
        public int maxSelect;

        @SerializedName("choices")
        public List<FilterItem> choices;

        /**
         * One choice: id for statistics, label shown, value sent under the filter's key.
         */
        public static class FilterItem {
            @SerializedName("id")
            public int id;

            @SerializedName("label")
            public String label;

            @SerializedName("value")
            public String value;
        }
    }

    /**
     * The search result's sort orders: the request key and the orders in display order.
     */
    public static class OrderBean {
        @SerializedName("key")
        public String key;

        @SerializedName("items")
        public List<OrderItem> items;

        /**
         * One order: id for statistics, title shown, value sent under the key.
         */
        public static class OrderItem {
            @SerializedName("id")
            public int id;

            @SerializedName("title")
            public String title;

            @SerializedName("value")
            public String value;
        }
    }
}
