/*
 * Subclass of InsertAdImpl that adds no fields or behaviour.
 */
package app.ad.mt.response.item;

import app.ad.insert.InsertAdImpl;

public class MeituanBannerAd extends InsertAdImpl{
}
