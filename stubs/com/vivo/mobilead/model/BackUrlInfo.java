// Stand-in for the vivo ad SDK's BackUrlInfo.
package com.vivo.mobilead.model;

public class BackUrlInfo {
    public BackUrlInfo(String text, String text2) {}
}
