package app.reader.ads.recom;

import com.evveza.ad.bean.read.ReadEndRecomCfg;

/**
 * The recommendation configuration for the end of a book, kept for the session.
 */
public class RecomCfgStore {
    private static volatile ReadEndRecomCfg readEndRecomCfg;

    public static ReadEndRecomCfg getReadEndRecomCfg() {
        return readEndRecomCfg;
    }

    public static void setReadEndRecomCfg(ReadEndRecomCfg cfg) {
        readEndRecomCfg = cfg;
    }
}
