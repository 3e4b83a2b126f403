/*
 * Gson-mapped switch with visible and active flags under the keys v and a.
 */
package app.reader.model;

import com.google.gson.annotations.SerializedName;

public class SwitchConfig {
    @SerializedName("v")
    public boolean visible;

    @SerializedName("a")
    public boolean active;
}
