/*
 * Opens the Dress tab on a new picture and taps the fifth item. It then checks that this dress is
 * drawn and that it survives the person editor rebuilding the couple screen.
 */
package com.fentario.coupledressphotosuit;

import static com.fentario.coupledressphotosuit.Photos.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DressAdapterTest {

    @Test
    public void tappingTheFifthDressReplacesTheDressAndItStays() throws Exception {
        SEIPLCoupleDressActivity activity = newPicture();
        activity.dreslinerlayout.performClick();
        // Lets the posted layout run, so the list has bound its items before they are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.dresslayout.getVisibility());
        assertEquals(30, activity.list2.getAdapter().getItemCount());
        View fifth = activity.list2.findViewHolderForAdapterPosition(4).itemView;
        assertNotNull(((ImageView) fifth).getDrawable());

        fifth.performClick();
        assertEquals(dressColor(R.drawable.couple6), dressShown(activity));
        // Coming back from the editor creates a new couple screen, which must show the dress
        // chosen in the earlier one.
        activity = person(true, picture(Color.RED, 60, 80));
        assertEquals(dressColor(R.drawable.couple6), dressShown(activity));
    }
}
