/*
 * View contract with two calls that show and hide its ProDialog.
 */
package ma.my.m9.mq.common;

public interface ProDialogView {

    void showProDialog();

    void hideProDialog();
}
