package app.reader.main.ui.read;

import com.evveza.adreader.bean.app.ReadSettingInfo;

import app.reader.welfare.readaward.ReadSettingManager;

/**
 * The reader's settings as the page controller reads them; pushState is whether update
 * notifications are on for the books read.
 */
public class ReadSettings {
    private static final ReadSettings INSTANCE = new ReadSettings();

    public int pushState = 1;

    public static ReadSettings getInstance() {
        return INSTANCE;
    }

    private ReadSettings() {
    }

    public ReadSettingInfo getReadSettingInfo() {
        return ReadSettingManager.getInstance().getReadSettingInfo();
    }
}
