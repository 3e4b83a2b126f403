package app.reader.main.util;

/**
 * Screen values the reader lays its bars out by; statusBarHeight is set by the reader once the
 * window is known.
 */
public class DisplayConfig {
    public static int statusBarHeight;
}
