// Stand-in for the Galtedor ad SDK's VideoAdApi.
package com.galtedor.adsdk.video;

public class VideoAdApi {
}
