package reader.core.app.widget.theme;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

/**
 * Root of a dialog drawn in the reader's theme: night (dark) or the brown skin; the day look is
 * the layout's own.
 */
public class ThemeView extends FrameLayout {

    public ThemeView(Context context) {
        super(context);
    }

    public ThemeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void applyNightTheme() {
        setBackgroundColor(Color.parseColor("#1F1F1F"));
    }

    public void applySkinTheme() {
        setBackgroundColor(Color.parseColor("#E8D9BF"));
    }
}
