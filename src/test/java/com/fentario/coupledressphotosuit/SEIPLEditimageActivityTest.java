/*
 * Runs the person editor from the couple screen: it picks a 100×100 photo, rubs its corner out if
 * asked, presses done, and checks the photo that comes back on the rebuilt couple screen.
 */
package com.fentario.coupledressphotosuit;

import static com.fentario.coupledressphotosuit.Photos.*;
import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SEIPLEditimageActivityTest {

    static Bitmap photo(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /** Picks the photo for a person, rubs the top left corner out when asked, and is done. */
    static SEIPLCoupleDressActivity edit(SEIPLCoupleDressActivity couple, int control, int color, boolean rub) throws Exception {
        pickFromGallery(couple, control, picture(color, 100, 100));
        // Picking a person photo closes the couple screen, and the editor is opened from the
        // intent that screen started.
        assertTrue(couple.isFinishing());
        SEIPLEditimageActivity editor = editor(next(couple));
        if (rub) {
            float[] corner = {0, 0};
            // The image matrix maps the bitmap's corner to view coordinates, the reverse of what
            // the editor's listener does.
            editor.editImage.getImageMatrix().mapPoints(corner);
            touch(editor.editImage, MotionEvent.ACTION_DOWN, corner[0], corner[1]);
            // A 40 px diagonal drag from that corner, in view coordinates.
            touch(editor.editImage, MotionEvent.ACTION_MOVE, corner[0] + 40, corner[1] + 40);
            touch(editor.editImage, MotionEvent.ACTION_UP, corner[0] + 40, corner[1] + 40);
        }
        editor.findViewById(R.id.done).performClick();
        // 100 shows that the photo was saved at its own size, without shrinking.
        assertEquals(100, SEIPLEditimageActivity.ww);
        return open(next(editor));
    }

    @Test
    public void person1ComesBackWithTheRubbedPartTransparent() throws Exception {
        SEIPLCoupleDressActivity couple = edit(newPicture(), R.id.firstimage, Color.RED, true);
        // Alpha 0 at (5, 5) shows that the stroke cleared that spot, while (90, 90) stays
        // untouched.
        assertEquals(0, Color.alpha(photo(couple.imgcapture).getPixel(5, 5)));
        assertEquals(Color.RED, photo(couple.imgcapture).getPixel(90, 90));
    }

    @Test
    public void person2ComesBackWhilePerson1Stays() throws Exception {
        SEIPLCoupleDressActivity couple = edit(newPicture(), R.id.firstimage, Color.RED, false);
        couple = edit(couple, R.id.secondimage, Color.BLUE, false);
        assertEquals(Color.BLUE, photo(couple.twoImgCapture).getPixel(50, 50));
        // Person 1 keeps its red photo after person 2's round trip.
        assertEquals(Color.RED, photo(couple.imgcapture).getPixel(50, 50));
    }
}
