package app.reader.main.ui.read.font;

import com.evveza.common.util.Util;

import java.io.File;

/**
 * The reader's downloadable fonts, kept in the app's files under fonts/.
 */
public class FontManager {

    /** The file of font type fontType; it may not exist yet. */
    public static File getFontFile(int fontType) {
        return new File(new File(Util.getApp().getFilesDir(), "fonts"), "font_" + fontType + ".ttf");
    }
}
