/*
 * Pairs the permission sheet with its presenter: the view asks for a list fetched by URL or for a
 * cancel, and gets back a keyed map or an error.
 */
package com.evveza.ad.ui.permission;

import android.content.Context;

import com.evveza.ad.ui.bean.PermissionBean;
import com.evveza.common.base.BaseContractView;

import java.util.HashMap;

public class PermissionContract {
    interface Presenter {
        void cancel();

        void loadGDTPermission(Context context, String url);
    }

    interface View extends BaseContractView<Presenter> {
        void loadError(int code, String message);

        void loadSuccess(HashMap<String, PermissionBean> map);
    }
}
