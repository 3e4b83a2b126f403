// Stand-in for the Meishu ad SDK's GDTNativeUnifiedAdData.
package com.meishu.sdk.platform.gdt.recycler;

public class GDTNativeUnifiedAdData {
    public void resume() {}
}
