/*
 * Fetches a permission list by posting an empty form to a URL, parses the reply with Gson into a
 * map of PermissionBean keyed by string, and reports either the map or an error to the view. The
 * view must be given to the constructor, which registers this presenter on it.
 */
package com.evveza.ad.ui.permission;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.evveza.ad.ui.bean.PermissionBean;
import com.evveza.common.http.HttpEngine;

import java.util.HashMap;

public class PermissionPresenter implements PermissionContract.Presenter {

    /**
     * Key that cancel hands to HttpEngine to stop the request it names.
     */
    String requestKey = "permission_info";

    PermissionContract.View mView;

    public PermissionPresenter(PermissionContract.View view) {
        this.mView = view;
        // Registering here means the view holds this presenter as soon as it is constructed.
        mView.setPresenter(this);
    }

    @Override
    public void cancel() {
        if (requestKey != null) {
            HttpEngine.getInstance().cancel(requestKey);
        }
    }

    @Override
    public void loadGDTPermission(Context context, String url) {
        HashMap<String, String> header = new HashMap<>();
        HashMap<String, String> param = new HashMap<>();

        // Header and form parameters are both sent empty; results come back only through the
        // listener below.
        HttpEngine.getInstance().postFormASync(context, url, header, param, new HttpEngine.ASyncResponseListener() {
            @Override
            public void onFailure(int code, String response, Object tag) {
                if (mView != null) {
                    mView.loadError(code, response);
                }
            }

            @Override
            public void onResponse(Object response, Object tag) {
                Gson gson = new Gson();
                final TypeToken<HashMap<String, PermissionBean>> typeToken = new TypeToken<HashMap<String, PermissionBean>>() {};
                HashMap<String, PermissionBean> map;
                try {
                    // The cast expects the body as a String; a JsonSyntaxException is a
                    // JsonParseException, so bad JSON lands in the catch and leaves map null.
                    map = gson.fromJson((String) response, typeToken.getType());
                } catch (JsonParseException e) {
                    map = null;
                }
                if (mView != null) {
                    // An empty or malformed body fails like a failed request.
                    if (map != null) {
                        mView.loadSuccess(map);
                    } else {
                        mView.loadError(-1, "no permission list");
                    }
                }
            }
        });
    }
}
