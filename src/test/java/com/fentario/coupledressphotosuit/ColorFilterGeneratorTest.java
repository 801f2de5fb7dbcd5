/*
 * Checks, through the couple screen, that three seek bars change both person photos and that
 * returning a bar to 0 restores them exactly. Pixels are read from the rendered photo views.
 */
package com.fentario.coupledressphotosuit;

import static com.fentario.coupledressphotosuit.Photos.*;
import static org.junit.Assert.*;

import android.graphics.Color;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.function.IntPredicate;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ColorFilterGeneratorTest {

    static final int PHOTO = Color.rgb(160, 80, 80);

    /**
     * Every pixel read must pass moved, and its hex value is shown on failure; the bar then goes
     * back to 0, and both pixels must equal PHOTO again.
     */
    static void bar(SEIPLCoupleDressActivity activity, int id, int value, IntPredicate moved) {
        SeekBar bar = activity.findViewById(id);
        bar.setProgress(value);
        for (int pixel : pixels(activity)) {
            assertTrue(Integer.toHexString(pixel), moved.test(pixel));
        }
        bar.setProgress(0);
        assertArrayEquals(new int[]{PHOTO, PHOTO}, pixels(activity));
    }

    static int[] pixels(SEIPLCoupleDressActivity activity) {
        // (30, 40) is the centre of the 60×80 photos that withPersons makes.
        return new int[]{SEIPLCoupleDressActivity.getBitmapFromView(activity.imgcapture).getPixel(30, 40), SEIPLCoupleDressActivity.getBitmapFromView(activity.twoImgCapture).getPixel(30, 40)};
    }

    @Test
    public void eachBarChangesBothPhotosAsItsNameSays() throws Exception {
        SEIPLCoupleDressActivity activity = withPersons(PHOTO);
        // The Beauty tools are opened first, as a user would open them, before any bar is moved.
        activity.beautytoollayout.performClick();
        bar(activity, R.id.contrsrtseek, 120, p -> Color.green(p) > Color.red(p) + 40);
        bar(activity, R.id.sharpseek, 100, p -> Color.red(p) > 200 && Color.green(p) < 70);
        bar(activity, R.id.brightseek, 50, p -> Color.red(p) >= 210 && Color.green(p) >= 130 && Color.blue(p) >= 130);
    }
}
