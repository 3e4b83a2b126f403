// Stand-in for the Beizi ad SDK's NativeUnifiedAdListener.
package com.beizi.fusion;

public interface NativeUnifiedAdListener {
}
