// Stand-in for the AnyThink ad SDK's WindVaneEventSender.
package com.anythink.expressad.atsignalcommon.windvane;

public class WindVaneEventSender {
    public static WindVaneEventSender getInstance() {
        return null;
    }

    public static void sendEvent(Object value, String text, String text2) {}
}
