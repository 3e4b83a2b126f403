/*
 * Listener that reports the currently selected index to callers.
 */
package ma.my.m9.mq.mi.v.mk.rank;

import com.evveza.common.adapter.IBaseListener;

public interface SelectionListener extends IBaseListener {
    int getSelectedIndex();
}
