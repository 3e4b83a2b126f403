/*
 * Single-method interface whose isShow reports whether the implementor is shown.
 */
package app.channel;

public interface Displayable {
    boolean isShow();

}
