/*
 * Callback for a component's show, hide, active check and destroy events.
 */
package ma.my.m9.mq.common;

public interface ActionCallback {
    void onShow();

    void onHide();

    boolean isActive();

    void onDestroy();
}
