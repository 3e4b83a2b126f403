/*
 * Gson-mapped request limits for an id: the request interval and the maximum request count per
 * day.
 */
package app.reader.model;

import com.google.gson.annotations.SerializedName;

public class RequestLimitConfig {

    @SerializedName("id")
    public int id;

    @SerializedName("reqInterval")
    public int reqInterval;

    @SerializedName("maxReqCountPerDay")
    public int maxReqCountPerDay;
}
