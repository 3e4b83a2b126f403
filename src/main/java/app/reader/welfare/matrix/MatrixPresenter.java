/*
 * Requests one page of matrix items for an ad slot and reports the outcome to the bound view. The
 * constructor registers itself with the view, loadMatrix posts form parameters under the shared
 * tag, and cancel drops requests carrying that tag. A response with code 0 is parsed into
 * MatrixResult and passed to loadSuccess; any other code, or a transport failure, reaches
 * loadError.
 */
package app.reader.welfare.matrix;

import com.google.gson.reflect.TypeToken;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.service.api.action.ActionUrl;
import com.evveza.ad.api.ApiEngine;
import com.evveza.common.http.HttpEngine;
import com.evveza.common.http.base.ApiListener;
import com.evveza.common.http.base.ApiResponse;

import java.lang.reflect.Type;
import java.util.HashMap;

import app.config3.JsonUtils;
import app.reader.welfare.matrix.model.MatrixResult;

public class MatrixPresenter implements MatrixContract.Presenter {

    /**
     * Request tag shared by loadMatrix and cancel; cancel skips the call if this is set to null.
     */
    public String tag = "matrix_info";
    public MatrixContract.View2 view;

    public MatrixPresenter(MatrixContract.View2 view) {
        this.view = view;
        // The view must be non-null here, since it is dereferenced immediately.
        this.view.setPresenter(this);
    }

    @Override
    public void cancel() {
        if (tag != null) {
            HttpEngine.getInstance().cancel(tag);
        }
    }

    @Override
    public void loadMatrix(int adsPosId, int page, int psize) {
        // All three values are sent as decimal strings, e.g. loadMatrix(3, 1, 20) posts
        // adsPosId=3, page=1, psize=20; the same map feeds both the URL builder and the form body.
        HashMap<String, String> params = new HashMap<>();
        params.put("adsPosId", adsPosId + "");
        params.put("page", page + "");
        params.put("psize", psize + "");

        String url = ActionUrl.getUrl(EvveZaApplication.getContext(), 59, params);

        ApiEngine.postFormASyncWithTag(tag, url, params, new ApiListener() {
            @Override
            public void onFailure(int code, String msg) {
                if (view != null) {
                    view.loadError(code, msg);
                }
            }

            @Override
            public void onResponse(ApiResponse apiResponse) {
                if (apiResponse.getCode() ==0) {
                    Type type = new TypeToken<MatrixResult>(){}.getType();
                    MatrixResult result = (MatrixResult) JsonUtils.fromJson(apiResponse.getData(), type);

                    if (view != null) {
                        view.loadSuccess(result);
                    }
                } else {
                    if (view != null) {
                        view.loadError(apiResponse.getCode(), apiResponse.getMsg());
                    }
                }

            }
        }, true);
    }
}
