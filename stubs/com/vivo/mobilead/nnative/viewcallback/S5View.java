// Stand-in for the vivo ad SDK's S5View.
package com.vivo.mobilead.nnative.viewcallback;

public interface S5View {
    void loadUrl(String text);

    void onAttachedToWindow();

    void onDetachedFromWindow();

    int getComMeasuredWidth();

    int getComMeasuredHeight();

    void onComMeasure(int value, int value2);

    void comLayout(int value, int value2, int value3, int value4);

    void onComLayout(boolean flag, int value, int value2, int value3, int value4);

    void measureComponent(int value, int value2);

    void destroy();
}
