/*
 * Insert ad listener that has only the common interaction callbacks and adds nothing to them.
 */
package com.evveza.ad.base.v2.response.insert;

import com.evveza.ad.base.v2.response.base.YYInteractionListener;

public interface YYInsertInteractionListener extends YYInteractionListener {

}
