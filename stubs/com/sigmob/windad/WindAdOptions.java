// Stand-in for the Sigmob ad SDK's WindAdOptions.
package com.sigmob.windad;

public class WindAdOptions {
    public WindAdOptions(String text, String text2) {}

    public void setCustomController(WindCustomController windCustomController) {}
}
