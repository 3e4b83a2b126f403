package app.reader.main.module.common.store.bean;

import com.google.gson.annotations.SerializedName;

/**
 * A tag of a book store page, offered as a filter above its sections.
 */
public class TagBean {

    @SerializedName("id")
    public int id;

    @SerializedName("name")
    public String name;
}
