/*
 * Field-backed store record in table read_font_cfg that pairs an id with a list of ThemeItem
 * entries. The fields carry matching Gson names and store keys.
 */
package app.reader.state;

import app.router.store.annotation.GetKey;
import app.router.annotation.MethodKey;
import app.router.annotation.Table;
import ma.my.ma.model.ThemeItem;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Table(name = "read_font_cfg")
public class ReadFontConfig {

    @SerializedName("id")
    public int id;
    /**
     * The list starts as null, and getList returns the field itself, so changes made to the
     * returned list change this record.
     */
    @SerializedName("list")
    public List<ThemeItem> list;

    @GetKey(name = "id")
    public int getId() {
        return id;
    }

    @MethodKey(name = "id")
    public void setId(int id) {
        this.id = id;
    }
    @GetKey(name = "list")
    public List<ThemeItem> getList() {
        return list;
    }

    @MethodKey(name = "list")
    public void setList(List<ThemeItem> list) {
        this.list = list;
    }
}
