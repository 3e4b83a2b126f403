/*
 * Empty ResponseData subtype that JdAdResponse reports as its data class.
 */
package ma.my.mh.m0.mj.mf.response;

import app.api.model.ResponseData;

public class JdAd extends ResponseData {
}
