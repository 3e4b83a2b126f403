/*
 * Holds a title colour and a description colour as int values, set through the constructor.
 */
package app.ad.style.basic;

public class TwoColorStyle {

    public int titleColor;
    public int descColor;

    public TwoColorStyle(int titleColor, int descColor) {
        this.titleColor = titleColor;
        this.descColor = descColor;
    }

}
