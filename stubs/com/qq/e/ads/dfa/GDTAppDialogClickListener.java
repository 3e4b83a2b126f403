// Stand-in for the Tencent GDT ad SDK's GDTAppDialogClickListener: hears which button of the open-or-install dialog was pressed.
package com.qq.e.ads.dfa;

public interface GDTAppDialogClickListener {
    void onButtonClick(int buttonType);
}
