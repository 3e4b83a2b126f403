/*
 * Insert-ad type for this network that adds nothing to InsertAdImpl.
 */
package ads.xwuad.model.feedad;

import app.ad.insert.InsertAdImpl;

public class FeedTemplateAd extends InsertAdImpl {
}
