// Stand-in for the Beizi ad SDK's InterstitialAdListener.
package com.beizi.fusion;

public interface InterstitialAdListener {
}
