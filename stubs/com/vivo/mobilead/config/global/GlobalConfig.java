// Stand-in for the vivo ad SDK's GlobalConfig.
package com.vivo.mobilead.config.global;

public class GlobalConfig {
    public Object playerType;
}
