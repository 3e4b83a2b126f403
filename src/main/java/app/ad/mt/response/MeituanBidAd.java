/*
 * Data class that MeituanBidResponse reports; it adds nothing to ResponseData.
 */
package app.ad.mt.response;

import app.api.model.ResponseData;

public class MeituanBidAd extends ResponseData {
}
