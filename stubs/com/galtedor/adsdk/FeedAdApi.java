// Stand-in for the Galtedor ad SDK's FeedAdApi.
package com.galtedor.adsdk;

public class FeedAdApi {
}
