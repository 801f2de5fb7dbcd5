/*
 * Builds what the tests share: one-colour PNG files in the cache folder, hand-made touch events,
 * and drivers that run the home screen, the person editor and the gallery chooser the way the app
 * chains them. Each driver returns the next screen, built from the intent the previous screen
 * started. Gallery answers every query with the static path set before the pick.
 */
package com.fentario.coupledressphotosuit;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.FileProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Map;

/**
 * Test helpers: pictures on disk, the app's screens joined as the app joins them, and the
 * gallery's part (a "media" provider that answers the DATA column with the picked file).
 */
public class Photos {

    /**
     * Numbers the files, so each call within a run writes a new one.
     */
    static int count;

    static File picture(int color, int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picture" + count++ + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The picture's pixel where the dress stands, and the dress's own colour. */
    static int dressShown(SEIPLCoupleDressActivity activity) {
        Bitmap picture = SEIPLCoupleDressActivity.getBitmapFromView(activity.r2);
        // Half the width across and 17/20 of the height down: on a 400×500 picture that is (200,
        // 425).
        return picture.getPixel(picture.getWidth() / 2, picture.getHeight() * 17 / 20);
    }

    static int dressColor(int dress) {
        // Reads pixel (45, 100) of the decoded drawable, so the decoded drawable must be at least
        // 46×101.
        return BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), dress).getPixel(45, 100);
    }

    /** A touch event with one pointer for each x, y pair, handed straight to the view. */
    static void touch(View view, int action, float... xy) {
        // An odd trailing value is dropped: five floats give two pointers.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            // Ids follow the order of the pairs, so the first pair is pointer 0.
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Times, meta and button state, device, edge flags, source and flags are all 0 and both
        // precisions are 1, so only the action and the coordinates carry meaning.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    static Intent next(Activity activity) {
        // Takes the next started intent off the queue, so each call sees a new one; it gives null
        // when nothing was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    static SEIPLCoupleDressActivity open(Intent intent) {
        // setup takes the screen through create, start and resume, so its views exist on return.
        return Robolectric.buildActivity(SEIPLCoupleDressActivity.class, intent).setup().get();
    }

    /**
     * The home screen's new picture. FileProvider keeps the roots it first read for the whole
     * JVM, while Robolectric gives each test its own storage folder, so they are read afresh.
     */
    static SEIPLCoupleDressActivity newPicture() throws Exception {
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // The couple screen is opened from the intent that the new-picture button started, which
        // carries the first dress.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.newpicture).performClick();
        return open(next(main));
    }

    static SEIPLEditimageActivity editor(Intent intent) {
        return Robolectric.buildActivity(SEIPLEditimageActivity.class, intent).setup().get();
    }

    /** A person photo handed to the editor as the couple dress screen hands it, and done. */
    static SEIPLCoupleDressActivity person(boolean first, File picture) {
        // The keys, spelt as the editor reads them, pick person 1 or person 2.
        Intent intent = new Intent().putExtra(first ? "gallerypathsecond" : "galleypaththird", picture.getAbsolutePath())
                .putExtra(first ? "secondediting" : "thirdediting", "extra");
        SEIPLEditimageActivity editor = editor(intent);
        editor.findViewById(R.id.done).performClick();
        return open(next(editor));
    }

    /**
     * Both persons get same-coloured 60×80 photos, and the screen returned is the one built after
     * person 2.
     */
    static SEIPLCoupleDressActivity withPersons(int color) throws Exception {
        newPicture();
        person(true, picture(color, 60, 80));
        return person(false, picture(color, 60, 80));
    }

    /** Taps a chooser's Gallery and answers it with the picture, as the gallery would. */
    static void pickFromGallery(SEIPLCoupleDressActivity activity, int control, File picture) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.setupContentProvider(Gallery.class, "media");
        Gallery.path = picture.getAbsolutePath();
        activity.findViewById(control).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.galleryrealte).performClick();
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The gallery's request is always answered with the same content URI; only the path behind
        // it changes between calls.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
    }

    public static class Gallery extends ContentProvider {
        static String path;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Each row holds one value, so the caller's projection must name a single column;
            // every query gets the same single row.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
