/*
 * Integer codes for the page-flip modes. getModeName turns a code into its constant's name and
 * returns an empty string for any unknown code.
 */
package app.reader.loader;

public class FlipMode {

    public static final int NONE = 0;
    public static final int COVER = 1;
    public static final int SIMULATION = 2;
    public static final int SLIDE = 3;
    public static final int SCROLL = 4;

    public static String getModeName(int flipMode) {
        switch (flipMode) {
            case NONE:
                return "NONE";
            case COVER:
                return "COVER";
            case SIMULATION:
                return "SIMULATION";
            case SLIDE:
                return "SLIDE";
            case SCROLL:
                return "SCROLL";
            default:
                return "";
        }
    }
}
