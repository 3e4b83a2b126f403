/*
 * Insert ads use the shared interaction events unchanged and add none.
 */
package ma.my.m0.ma.mh.insert;

import app.ads.core.base.model.listener.AdInteractionListener;

public interface InsertListener extends AdInteractionListener {
}
