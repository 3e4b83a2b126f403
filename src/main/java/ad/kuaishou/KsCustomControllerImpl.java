/*
 * Answers the privacy questions the Kwad SDK asks through KsCustomController. Installed packages,
 * phone state and the OAID are all declined. The getters return an empty package list, an empty
 * IMEI string and a null MAC address. KsSdkAdapter passes a new instance into the SdkConfig on
 * every init.
 */
package ad.kuaishou;

import com.kwad.sdk.api.KsCustomController;

import java.util.ArrayList;
import java.util.List;

import app.ad.core.AppContext;

public class KsCustomControllerImpl extends KsCustomController {

    @Override
    public boolean canReadInstalledPackages() {
        return false;
    }

    @Override
    public boolean canUseOaid() {
        return false;
    }

    @Override
    public boolean canUsePhoneState() {
        return false;
    }

    @Override
    public List<String> getInstalledPackages() {
        return new ArrayList<>();
    }

    @Override
    public String getImei() {
        return "";
    }

    @Override
    public String getMacAddress() {
        return null;
    }

    /**
     * Unlike the other getters here, the OAID is read from AppContext rather than being a fixed
     * value.
     */
    @Override
    public String getOaid() {
        return AppContext.getOaid();
    }
}
