/*
 * Covers the couple dress screen's own controls: the first layout, refusing save and share without
 * both persons, the JPEG save and its failure, sharing through a chooser, the background from the
 * gallery or the camera, and the back confirmation.
 */
package com.fentario.coupledressphotosuit;

import static com.fentario.coupledressphotosuit.Photos.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SEIPLCoupleDressActivityTest {

    @Test
    public void opensWithTheDressOverThePhotoArea() throws Exception {
        SEIPLCoupleDressActivity activity = newPicture();
        // The dress is drawn over the picture area, while the corner shows the white background.
        assertEquals(dressColor(R.drawable.couple2), dressShown(activity));
        assertEquals(Color.WHITE, SEIPLCoupleDressActivity.getBitmapFromView(activity.r2).getPixel(5, 5));
    }

    @Test
    public void saveAndShareRefuseWhileAPersonIsMissing() throws Exception {
        SEIPLCoupleDressActivity activity = newPicture();
        // With no person chosen, save only shows a toast.
        activity.save.performClick();
        assertEquals("Please Select Image", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        activity = person(true, picture(Color.RED, 60, 80));
        activity.share.performClick();
        assertEquals("Please Select Image", ShadowToast.getTextOfLatestToast());
        // With only person 1 chosen, share starts nothing.
        assertNull(next(activity));
    }

    @Test
    public void saveWritesAJpegIntoTheAppFolderAndReturnsHome() throws Exception {
        SEIPLCoupleDressActivity activity = withPersons(Color.RED);
        // AsyncTask work runs inline, so the save completes during the idle.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        File folder = new File(Environment.getExternalStorageDirectory(), activity.getString(R.string.app_name));
        // A plain file takes the folder's name, so the folder cannot be made and the save must
        // fail.
        folder.createNewFile();
        activity.save.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Image not saved", ShadowToast.getTextOfLatestToast());
        // On failure the screen stays open and starts nothing.
        assertFalse(activity.isFinishing());
        assertNull(next(activity));

        // Once the file is gone, the save can create the folder and write exactly one picture.
        folder.delete();
        activity.save.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        File[] saved = folder.listFiles();
        assertEquals(1, saved.length);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the header is read, which is enough to learn the format.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(saved[0].getPath(), options);
        assertEquals("image/jpeg", options.outMimeType);
        // The saved file is passed to the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved[0].getAbsolutePath()));
        assertEquals(MainActivity.class.getName(), next(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareWritesThePictureAndStartsTheChooser() throws Exception {
        SEIPLCoupleDressActivity activity = withPersons(Color.RED);
        activity.share.performClick();
        File shared = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "picture.jpg");
        // The shared file is as wide as the whole picture area r2.
        assertEquals(activity.r2.getWidth(), BitmapFactory.decodeFile(shared.getPath()).getWidth());
        Intent chooser = next(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream is a content URI, and reading it through the resolver gives the same picture.
        assertEquals("content", stream.getScheme());
        assertEquals(activity.r2.getWidth(), BitmapFactory.decodeStream(activity.getContentResolver().openInputStream(stream)).getWidth());
    }

    @Test
    public void backgroundFromTheGalleryOrTheCamera() throws Exception {
        SEIPLCoupleDressActivity activity = newPicture();
        // A path that does not exist must end in the toast, not in a crash.
        pickFromGallery(activity, R.id.backgroundimagebuttonlayout, new File(activity.getCacheDir(), "missing.png"));
        assertEquals("Image not found", ShadowToast.getTextOfLatestToast());
        pickFromGallery(activity, R.id.backgroundimagebuttonlayout, picture(Color.BLUE, 1024, 768));
        // The 1024×768 pick is stored in internal storage as IMG.jpg, 512 px wide, and is shown as
        // the background.
        assertEquals(512, BitmapFactory.decodeFile(new File(activity.getFilesDir(), "IMG.jpg").getPath()).getWidth());
        assertEquals(Color.BLUE, SEIPLCoupleDressActivity.getBitmapFromView(activity.r2).getPixel(5, 5));
        assertNotNull(MainActivity.BGImage);

        activity.backgroundimagebuttonlayout.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.camerarelate).performClick();
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera route provides fileUri for the capture; the test writes a picture there
        // itself and returns no data.
        Files.copy(picture(Color.GREEN, 40, 30).toPath(), Paths.get(activity.fileUri.getPath()));
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(Color.GREEN, SEIPLCoupleDressActivity.getBitmapFromView(activity.r2).getPixel(5, 5));
        // After a capture, BGImage lies in SHARED_FOLDER.
        assertEquals(SEIPLCoupleDressActivity.SHARED_FOLDER, MainActivity.BGImage.getParentFile().getName());
    }

    @Test
    public void backAsksFirstAndYesReturnsHome() throws Exception {
        SEIPLCoupleDressActivity activity = newPicture();
        // Back only asks: the screen neither finishes nor starts anything until it has an answer.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertNull(next(activity));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The Yes handler runs once the looper idles; the home screen is then started and this
        // screen finishes.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), next(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
