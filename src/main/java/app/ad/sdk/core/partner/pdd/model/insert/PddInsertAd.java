package app.ad.sdk.core.partner.pdd.model.insert;

import app.ad.insert.InsertAdImpl;

/**
 * 拼多多插屏广告实现类
 */
public class PddInsertAd extends InsertAdImpl {
}
