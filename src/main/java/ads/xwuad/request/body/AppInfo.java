/*
 * Describes the host app to the ad server. The name, bundle and version are read from the
 * application context each time an instance is created, while the id starts empty.
 */
package ads.xwuad.request.body;

import com.google.gson.annotations.SerializedName;
import com.evveza.common.util.YYAppUtil;

import app.ad.core.AppContext;

/**
 * app 基本信息
 */
public class AppInfo {
    @SerializedName("id")
    public String appId = "";
    @SerializedName("name")
    public String appName = YYAppUtil.getAppName(AppContext.getContext());
    @SerializedName("bundle")
    public String bundleId = YYAppUtil.getPackageName(AppContext.getContext());
    @SerializedName("version")
    public String appVersion = YYAppUtil.getAppVersionName(AppContext.getContext());
}
