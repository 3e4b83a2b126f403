// Stand-in for the vivo ad SDK's ClickSource.
package com.vivo.mobilead.config.constant;

public class ClickSource {
    public static final int DEFAULT = 1;
}
