package app.nativead;

/**
 * Raw touch data of an ad click, stored through NativeAd2.setTouchInfo.
 */
public interface TouchInfo {
    int getClickType();

    long getDownTime();

    long getUpTime();

    int getWidth();

    int getHeight();

    float getDownX();

    float getDownY();

    float getUpX();

    float getUpY();

    float getPressure();

    float getTouchSize();

    float getTouchRadius();

    float getScale();

    float getVelocityX();

    float getVelocityY();

    int getPointerCount();

    float getCenterX();

    float getCenterY();

    /**
     * Acceleration (m/s², x, y and z) read when a shake triggered the click; 0 for a tap.
     */
    float getAccelX();

    float getAccelY();

    float getAccelZ();

    /**
     * Position of the ad's view on screen, in px.
     */
    int getViewLeft();

    int getViewTop();
}
