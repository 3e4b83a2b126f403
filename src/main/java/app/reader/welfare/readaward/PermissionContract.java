/*
 * Pairs a presenter that fetches a permission map from a given URL with a view that receives the
 * map, keyed by string, or an error code and message.
 */
package app.reader.welfare.readaward;

import android.content.Context;

import com.evveza.common.base.BaseContractView;

import java.util.HashMap;

import app.reader.main.welfare.readaward.nextpage.PermissionInfo;

public class PermissionContract {

    public interface Presenter {

        void loadPermissions(Context context, String url);

        void cancel();
    }

    public interface View2 extends BaseContractView<Presenter> {
        void showPermissions(HashMap<String, PermissionInfo> permissionInfo);

        void loadError(int code, String msg);
    }
}
