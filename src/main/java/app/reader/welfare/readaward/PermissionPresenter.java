/*
 * Fetches a JSON object from the caller's URL and hands it to the view as a map from string keys
 * to PermissionInfo. The form is posted with two empty maps; a transport failure goes to
 * loadError, while any response body is parsed whole, with no status code check, and passed to
 * showPermissions.
 */
package app.reader.welfare.readaward;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.evveza.common.http.HttpEngine;
import com.evveza.common.util.Util;

import java.util.HashMap;

import app.reader.main.welfare.readaward.nextpage.PermissionInfo;

public class PermissionPresenter implements PermissionContract.Presenter {

    public String tag = "permission_info";
    public PermissionContract.View2 view;

    public PermissionPresenter(PermissionContract.View2 view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void cancel() {
        if (tag != null) {
            HttpEngine.getInstance().cancel(tag);
        }
    }


    @Override
    public void loadPermissions(Context context, String url) {
        HttpEngine.getInstance().postFormASync(context, url, new HashMap<String, String>(), new HashMap<String, String>(), new HttpEngine.ASyncResponseListener() {
            @Override
            public void onFailure(int failureCode, String failureMsg, Object logParams) {
                if (view != null) {
                    view.loadError(failureCode, failureMsg);
                }
            }

            @Override
            public void onResponse(Object object, Object logParams) {
                // The response object is cast to String before parsing; the generic type is kept
                // through TypeToken so values become PermissionInfo objects rather than generic
                // maps.
                HashMap<String, PermissionInfo> permissionInfo = (HashMap<String, PermissionInfo>) Util.Gson.fromJson((String)object, new TypeToken<HashMap<String, PermissionInfo>>(){}.getType());
                if (view != null) {
                    view.showPermissions(permissionInfo);
                }
            }
        });
    }
}
