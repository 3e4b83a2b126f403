/*
 * Callback for AdRegistry.load: gets the built slot or an error.
 */
package ma.my.mh.m9.ad;

import ma.my.mh.m9.ad.slot.AdSlot2;

public interface SiteLoadListener {
   void onSuccess(AdSlot2 slot);
   void onLoadFail(int errorCode, String errorMsg);
}
