// Stand-in for the PTG ad SDK's AdTextView.
package com.ptg;

public class AdTextView {
    public static class TextHolder {
    }
}
