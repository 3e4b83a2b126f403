package ad.sdk.core.ui.theme.color.pair;

import app.ad.style.basic.TwoColorStyle;

/**
 * The title and description colours of an ad under one reading theme.
 */
public class ColorPair extends TwoColorStyle {

    public ColorPair(int titleColor, int descColor) {
        super(titleColor, descColor);
    }
}
