package app.reader.core.util.info;

import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.block.BlockConfig;

import com.evveza.adreader.bean.app.AppBasicInfo;
import com.evveza.adreader.util.manager.AppBasicInfoManager;

/**
 * Switches read from the app's basic info (AppBasicInfoManager). Before the basic info is known
 * every switch is off.
 */
public final class BasicInfoHolder {

    private static final BasicInfoHolder INSTANCE = new BasicInfoHolder();

    private BasicInfoHolder() {
    }

    public static BasicInfoHolder getInstance() {
        return INSTANCE;
    }

    private AppBasicInfo info() {
        return AppBasicInfoManager.getInstance().getBasicInfo();
    }

    /**
     * 2: the book store shows the last read book in a bar.
     */
    public int getReadHistoryMode() {
        AppBasicInfo info = info();
        return info == null ? 0 : info.readHistoryMode;
    }

    public boolean isImageTab() {
        AppBasicInfo info = info();
        return info != null && info.imageTab == 1;
    }

    public boolean isTitleImageEnabled() {
        AppBasicInfo info = info();
        return info != null && info.titleImage == 1;
    }

    public AppBasicInfo getBasicInfo() {
        return info();
    }

    public AppBasicInfo getAppBasicInfo() {
        return info();
    }

    /**
     * The user's block switches as the application keeps them; null before they are known.
     */
    public BlockConfig getBlockConfig() {
        return EvveZaApplication.getInstance().blockCfg;
    }

    /**
     * Code of the server's current content configuration; empty before the basic info is known.
     */
    public String getConfigCode() {
        AppBasicInfo info = info();
        return info == null || info.configCode == null ? "" : info.configCode;
    }

    public AppBasicInfo.Cash7SignInBean getCash7SignInBean() {
        AppBasicInfo info = info();
        return info == null ? null : info.cash7SignIn;
    }

    /**
     * The VIP offer rules as the download offer reads them; null before they are known.
     */
    public AppBasicInfo.VipCfg getUserInfo() {
        AppBasicInfo info = info();
        return info == null ? null : info.vipCfg;
    }

    /**
     * The VIP offer rules as the reader's offers read them; null before they are known.
     */
    public AppBasicInfo.VipCfg getVipInfo() {
        return getUserInfo();
    }
}
