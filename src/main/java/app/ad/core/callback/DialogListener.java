/*
 * Callback asking its implementer to show a dialog of the given type.
 */
package app.ad.core.callback;

public interface DialogListener {
    void showDialog(int type);
}
