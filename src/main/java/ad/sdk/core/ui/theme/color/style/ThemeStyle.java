package ad.sdk.core.ui.theme.color.style;

/**
 * The colours of an ad block under one reading theme, in constructor order: background, title,
 * description, button text and divider/secondary text.
 */
public class ThemeStyle {
    public int bgColor;
    public int titleColor;
    public int descColor;
    public int buttonTextColor;
    public int lineColor;

    public ThemeStyle(int bgColor, int titleColor, int descColor, int buttonTextColor, int lineColor) {
        this.bgColor = bgColor;
        this.titleColor = titleColor;
        this.descColor = descColor;
        this.buttonTextColor = buttonTextColor;
        this.lineColor = lineColor;
    }
}
