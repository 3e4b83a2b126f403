package app.ads.sdk.core.loader.honor.data;

import ad.honor.HonorAdResult;

/**
 * Result of the signed Honor ad API. The body has the HonorAdResult layout, so parsing and the
 * status accessors are HonorAdResult's.
 */
public class SignedApiResult extends HonorAdResult {
}
