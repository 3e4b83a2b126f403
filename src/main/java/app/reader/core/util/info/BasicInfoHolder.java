package app.reader.core.util.info;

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
}
