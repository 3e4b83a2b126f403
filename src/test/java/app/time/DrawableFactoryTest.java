package app.time;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.GradientDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Gradient angles rise counter-clockwise as in a GradientDrawable's XML angle: 135 runs from the
 * bottom right to the top left, 225 from the top right and 315 from the top left.
 */
@RunWith(RobolectricTestRunner.class)
public class DrawableFactoryTest {

    @Test public void diagonalAnglesRunCounterClockwise() {
        assertEquals(GradientDrawable.Orientation.BR_TL,
                DrawableFactory.createGradient(0xFFFF0000, 0xFF0000FF, 135, 4).getOrientation());
        assertEquals(GradientDrawable.Orientation.TR_BL,
                DrawableFactory.createGradient(0xFFFF0000, 0xFF0000FF, 225, 4).getOrientation());
        assertEquals(GradientDrawable.Orientation.TL_BR,
                DrawableFactory.createGradient(0xFFFF0000, 0xFF0000FF, 315, 4).getOrientation());
    }
}
