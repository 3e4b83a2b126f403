/*
 * Single-method listener whose onRefresh is invoked to signal a refresh.
 */
package ma.my.m9.mq.common;

public interface RefreshListener {
    void onRefresh();
}
