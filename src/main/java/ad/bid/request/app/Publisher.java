/*
 * Serializes as a name key holding the app name, read from the app context when the object is
 * created.
 */
package ad.bid.request.app;

import com.google.gson.annotations.SerializedName;
import com.evveza.common.util.YYAppUtil;

import app.ad.core.AppContext;

public class Publisher {
    @SerializedName("name")
    public String name = YYAppUtil.getAppName(AppContext.getContext());
}
