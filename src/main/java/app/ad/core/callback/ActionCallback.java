/*
 * Callback pair marking the start and end of an action.
 */
package app.ad.core.callback;

public interface ActionCallback {

    void onActionStart();

    void onActionEnd();
}
