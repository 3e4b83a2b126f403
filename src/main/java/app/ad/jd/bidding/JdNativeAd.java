/*
 * Empty data type named by JdBidResponseHandler.getDataClass and used by JdBidAd.
 */
package app.ad.jd.bidding;

import app.api.model.ResponseData;

public class JdNativeAd extends ResponseData {

}
