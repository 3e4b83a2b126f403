/*
 * Empty subclass of InsertAdImpl that adds no fields or behavior of its own.
 */
package app.ad.sdk.core.partner.oppo.ad.insert;

import app.ad.insert.InsertAdImpl;

public class OppoInsertAd extends InsertAdImpl {

}
