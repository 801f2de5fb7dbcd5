/*
 * Drags person 1's photo and then pinches it, sending the events to the picture area. It checks
 * the photo's translation and scale and how the picture is then drawn.
 */
package com.fentario.coupledressphotosuit;

import static com.fentario.coupledressphotosuit.Photos.*;
import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MultiTouchListenerTest {

    @Test
    public void dragMovesAndPinchScalesPerson1InThePicture() throws Exception {
        newPicture();
        SEIPLCoupleDressActivity activity = person(true, picture(Color.RED, 40, 40));
        ImageView photo = activity.imgcapture;
        // Touches go to the picture as a finger's would, through the dress layer on top.
        View screen = activity.r2;
        int x = photo.getLeft() + 20, y = photo.getTop() + 20;

        touch(screen, MotionEvent.ACTION_DOWN, x, y);
        touch(screen, MotionEvent.ACTION_MOVE, x - 100, y - 90);
        touch(screen, MotionEvent.ACTION_UP, x - 100, y - 90);
        assertEquals(-100, photo.getTranslationX(), 0.01);
        assertEquals(-90, photo.getTranslationY(), 0.01);
        x -= 100;
        y -= 90;

        touch(screen, MotionEvent.ACTION_DOWN, x - 10, y);
        // Pointer index 1 is packed into the action's high bits, as it is in a second finger's
        // down event.
        touch(screen, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x - 10, y, x + 10, y);
        // The spacing grows from 20 to 40 px, so the scale doubles.
        touch(screen, MotionEvent.ACTION_MOVE, x - 20, y, x + 20, y);
        assertEquals(2, photo.getScaleX(), 0.01);

        Bitmap picture = SEIPLCoupleDressActivity.getBitmapFromView(activity.r2);
        // The photo is scaled about its centre, which the drag left at x, so the 40 px wide photo
        // now spans x - 40 to x + 40: x + 35 falls inside it and x + 45 outside.
        assertEquals(Color.RED, picture.getPixel(x + 35, y));
        assertEquals(Color.WHITE, picture.getPixel(x + 45, y));
    }
}
