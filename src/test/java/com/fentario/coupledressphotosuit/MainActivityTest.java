/*
 * Saves a complete picture and follows the save back to the home screen. It then checks that the
 * new-picture button gives an empty couple screen with the first dress, not the saved layers.
 */
package com.fentario.coupledressphotosuit;

import static com.fentario.coupledressphotosuit.Photos.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    @Test
    public void afterASavedPictureANewOneStartsEmptyWithTheFirstDress() throws Exception {
        SEIPLCoupleDressActivity last = withPersons(Color.RED);
        pickFromGallery(last, R.id.backgroundimagebuttonlayout, picture(Color.BLUE, 40, 40));
        // Runs AsyncTask work inline, so the save finishes within the idle below.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        last.save.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The home screen is built from the intent that the save started.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next(last)).setup().get();
        main.findViewById(R.id.newpicture).performClick();
        Intent intent = next(main);
        assertEquals(String.valueOf(R.drawable.couple2), intent.getStringExtra("stckerget"));
        SEIPLCoupleDressActivity fresh = open(intent);
        // Null drawables show that the persons and the background were not carried over from the
        // saved picture.
        assertNull(fresh.imgcapture.getDrawable());
        assertNull(fresh.twoImgCapture.getDrawable());
        assertNull(fresh.backgroundimg.getDrawable());
        assertEquals(dressColor(R.drawable.couple2), dressShown(fresh));
    }
}
