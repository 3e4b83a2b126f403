/*
 * Holds the VIP free-ad switch in memory, true by default, and persists it in YYKv under
 * "vip_free_ad". setFreeAd updates memory and storage together.
 */
package app.ad.manager;

import com.evveza.common.database.YYKv;

public class VipFreeAdState {

    public static final VipFreeAdState INSTANCE = new VipFreeAdState();

    /**
     * 开关是否为免广告
     */
    public boolean freeAd = true;

    public static VipFreeAdState getInstance() {
        return INSTANCE;
    }

    public boolean isFreeAd() {
        return freeAd;
    }

    public void loadFreeAdFlag() {
        // A missing stored value reads as true, and passing through setFreeAd writes the loaded
        // value back.
        setFreeAd(YYKv.getBoolValueWithID("yyad_kv_id",
                "vip_free_ad", true));
    }

    public void setFreeAd(boolean flag) {
        freeAd = flag;
        YYKv.putBoolValueWithID("yyad_kv_id", "vip_free_ad", flag);
    }
}
