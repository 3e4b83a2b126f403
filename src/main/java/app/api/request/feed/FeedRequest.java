/*
 * Adds nothing to InsertAdImpl; all behavior is inherited unchanged.
 */
package app.api.request.feed;

import app.ad.insert.InsertAdImpl;

public class FeedRequest extends InsertAdImpl {

}
