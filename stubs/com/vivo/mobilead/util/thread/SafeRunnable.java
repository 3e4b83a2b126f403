// Stand-in for the vivo ad SDK's SafeRunnable.
package com.vivo.mobilead.util.thread;

public class SafeRunnable {
    public void safelyRun() {}
}
