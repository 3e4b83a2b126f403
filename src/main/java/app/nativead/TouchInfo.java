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
}
