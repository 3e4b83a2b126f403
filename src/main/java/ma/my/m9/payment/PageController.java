/*
 * Lets a page be sent back, possibly at JavaScript's request, or closed.
 */
package ma.my.m9.payment;

public interface PageController {
    void checkGoBack(boolean fromJs);
    void close();
}
