// Stand-in for the vivo ad SDK's InteractJsBridge.
package com.vivo.mobilead.unified.base.view.interact;

public class InteractJsBridge {
}
