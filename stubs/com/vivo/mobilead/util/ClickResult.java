// Stand-in for the vivo ad SDK's ClickResult.
package com.vivo.mobilead.util;

public class ClickResult {
    public boolean success;
    public Object code;
    public Object msg;
}
