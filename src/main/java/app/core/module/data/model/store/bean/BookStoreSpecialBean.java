package app.core.module.data.model.store.bean;

import com.google.gson.annotations.SerializedName;

/**
 * A special (topic) block of the store.
 */
public class BookStoreSpecialBean {

    /**
     * One picture of the block; source 3 marks a listen book.
     */
    public static class SpecialItem {
        @SerializedName("id")
        public int id;

        @SerializedName("imageUrl")
        public String imageUrl;

        @SerializedName("jumpUrl")
        public String jumpUrl;

        @SerializedName("source")
        public int source;
    }
}
