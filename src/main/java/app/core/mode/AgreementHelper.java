package app.core.mode;

import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.service.api.AppApi;
import com.evveza.common.http.base.ApiListener;

/**
 * Records the user's acceptance of the agreements on the server.
 */
public class AgreementHelper {

    public static final AgreementHelper instance = new AgreementHelper();

    private AgreementHelper() {
    }

    /**
     * The listener may be null.
     */
    public void submit(ApiListener listener) {
        AppApi.instance().submitAgreement(EvveZaApplication.getContext(), listener);
    }
}
