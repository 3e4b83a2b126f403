// Stand-in for the AnyThink ad SDK's AnythinkH5EndCardView.
package com.anythink.expressad.video.module;

public class AnythinkH5EndCardView {
    public Object webView;
}
