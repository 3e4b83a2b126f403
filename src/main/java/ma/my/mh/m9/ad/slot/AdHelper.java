/*
 * Holds one static method whose body is empty, so calling it does nothing.
 */
package ma.my.mh.m9.ad.slot;

public final class AdHelper {

    public static void handleEvent(AdProvider pv){}
}
