package app.reader.core.data.common.store.bean;

import com.google.gson.annotations.SerializedName;

/**
 * A text-only special block of the store: its selectable words.
 */
public class SpecialLiteral {

    /**
     * One word of the block and the id its tap opens.
     */
    public static class Item {
        @SerializedName("id")
        public int id;

        @SerializedName("name")
        public String name;
    }
}
