/*
 * Receives the open-or-install dialog's outcome when a back press opened it.
 */
package ad.gdt.provider;

public interface OpenAppDialogCallback {

    void onConfirm();

    void onCancel();
}
