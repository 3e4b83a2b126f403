/*
 * Describes the host app under Gson keys. Name, version and bundle are read from the app context
 * when the object is created. hmsversion is filled only when DeviceCache.isHuaWei() is true.
 * storeurl, cat, publisher and appstoreversion are not set by this class, and BidRequest assigns
 * the id.
 */
package ad.bid.request.app;

import com.google.gson.annotations.SerializedName;
import com.evveza.common.cache.DeviceCache;
import com.evveza.common.util.YYAppUtil;

import app.ad.core.AppContext;

public class AppInfo {
    @SerializedName("id")
    public String appId;

    @SerializedName("name")
    public String  name = YYAppUtil.getAppName(AppContext.getContext());

    @SerializedName("ver")
    public String   version = YYAppUtil.getAppVersionName(AppContext.getContext());

    @SerializedName("bundle")
    public String bundle = YYAppUtil.getPackageName(AppContext.getContext());

    @SerializedName("hmsversion")
    public String hmsVersion;
    @SerializedName("storeurl")
    public String storeUrl;
    @SerializedName("cat")
    public String category;
    @SerializedName("publisher")
    public Publisher publisher;
    @SerializedName("appstoreversion")
    public String storeVersion;


    public AppInfo() {
        // On any other device hmsVersion stays null, and Gson by default leaves null fields out of
        // the JSON.
        if (DeviceCache.isHuaWei()) {
            hmsVersion = DeviceCache.getHMSCore(AppContext.getContext());
        }
    }
}
