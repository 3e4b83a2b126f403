// Stand-in for the Galtedor ad SDK's ExtraAdApi.
package com.galtedor.adsdk;

public class ExtraAdApi {
}
