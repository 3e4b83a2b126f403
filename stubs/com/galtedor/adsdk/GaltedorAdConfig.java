// Stand-in for the Galtedor ad SDK's GaltedorAdConfig.
package com.galtedor.adsdk;

import java.util.ArrayList;

public class GaltedorAdConfig {
    public void setAppId(String text) {}

    public void setOaid(String text) {}

    public void setDebug(boolean flag) {}

    public void setAppList(ArrayList<String> arrayList) {}
}
