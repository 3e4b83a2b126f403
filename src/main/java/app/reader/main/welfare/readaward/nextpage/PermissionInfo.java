package app.reader.main.welfare.readaward.nextpage;

import com.google.gson.annotations.SerializedName;

/**
 * One permission an app asks for, as the permission list of an ad's app shows it.
 */
public class PermissionInfo {
    @SerializedName("name")
    public String name;
    @SerializedName("desc")
    public String desc;
}
