/*
 * Holds five int colours for a full-style ad: background, title, description, button text and app
 * info. All five are set through the constructor and kept in public fields.
 */
package app.ad.style.full;

public class FiveColorStyle {

    public int bgColor;
    public int titleColor;
    public int descColor;
    public int buttonTextColor;
    public int appInfoColor;

    public FiveColorStyle(int bgColor, int titleColor, int descColor, int buttonTextColor, int appInfoColor) {
        this.bgColor = bgColor;
        this.titleColor = titleColor;
        this.descColor = descColor;
        this.buttonTextColor = buttonTextColor;
        this.appInfoColor = appInfoColor;
    }

}
