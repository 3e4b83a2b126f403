package app.reader.core.store.ui.bookstore.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of the store's menu row: icon, name and the link a tap opens. source 3 marks an
 * entry of a listen book.
 */
public class StoreMenuItem {

    @SerializedName("id")
    public int id;

    @SerializedName("name")
    public String name;

    @SerializedName("imageUrl")
    public String imageUrl;

    @SerializedName("jumpUrl")
    public String jumpUrl;

    @SerializedName("source")
    public int source;
}
