package app.reader.welfare.readaward;

import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.bean.read.CoinExcChangeBean;

import app.config3.JsonUtils;

/**
 * Hands out the reader settings as ReadSettingInfo last saved them. Each call reads the stored
 * values, so a switch saved elsewhere (e.g. night mode from the personal page) shows at once.
 */
public class ReadSettingManager {

    private static final ReadSettingManager instance = new ReadSettingManager();

    private volatile CoinExcChangeBean.ExchangeOffLineDlBean exchangeOffLine;

    /** The reader's coin exchange offers; null while none came from the server. */
    private volatile CoinExcChangeBean coinExcChangeBean;

    private ReadSettingManager() {
    }

    public static ReadSettingManager getInstance() {
        return instance;
    }

    public ReadSettingInfo getReadSettingInfo() {
        return new ReadSettingInfo(JsonUtils.getBoolean(ReadSettingInfo.KEY_NIGHT, false));
    }

    /** Settings are written as they change (ReadSettingInfo.save), so nothing is left to write. */
    public void flush() {
    }

    /**
     * The same settings as {@link #getReadSettingInfo()}.
     */
    public ReadSettingInfo getSetting() {
        return getReadSettingInfo();
    }

    /**
     * Replaces the offline download exchange offer; null means none is on offer.
     */
    public void setExchangeOffLine(CoinExcChangeBean.ExchangeOffLineDlBean exchangeOffLine) {
        this.exchangeOffLine = exchangeOffLine;
    }

    public CoinExcChangeBean getCoinExcChangeBean() {
        return coinExcChangeBean;
    }

    /**
     * True while an offer to unlock voice paging for coins is known.
     */
    public boolean isExchangeVolPagingAvailable() {
        CoinExcChangeBean bean = coinExcChangeBean;
        return bean != null && bean.getExchangeVolPaging() != null;
    }
}
