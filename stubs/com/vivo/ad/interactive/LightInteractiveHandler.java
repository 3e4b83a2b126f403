// Stand-in for the vivo ad SDK's LightInteractiveHandler.
package com.vivo.ad.interactive;

public class LightInteractiveHandler {
    public void setActive(boolean flag) {}
}
