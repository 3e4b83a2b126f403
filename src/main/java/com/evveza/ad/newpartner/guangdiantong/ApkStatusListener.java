/*
 * Callback for the outcome of GDTController's open-or-install app dialog.
 */
package com.evveza.ad.newpartner.guangdiantong;

public interface ApkStatusListener {
    void onButtonClick();
    void noInstallApp();
}
