// Stand-in for the Galtedor ad SDK's ImageLoadListener.
package com.galtedor.adsdk.comm.imageload;

import android.graphics.Bitmap;

public interface ImageLoadListener {
    void onLoadFinish(Bitmap bitmap);

    void onLoadFail();
}
