/*
 * Base for view-style ads: it adds holders for an image file, a video player and a window-focus
 * listener, and sets the request type to 20005 on both the instance and its tracker.
 */
package com.bririvan.sdk.ad.base;

import android.content.Context;
import android.view.ViewTreeObserver;

import com.bririvan.sdk.common.config.DMAdConfig;
import com.bririvan.sdk.support.BaseVideoPlayer;

import java.io.File;

public abstract class BaseAdView extends BaseAd
{
   public File imageFile;
   public BaseVideoPlayer adRecord;
   public ViewTreeObserver.OnWindowFocusChangeListener windowFocusListener;
   
   public BaseAdView(Context context, DMAdConfig adConfig)
   {
      super(context, adConfig);
      this.requestType = 20005;
      this.adTracker.setAdType(20005);
   }
}
