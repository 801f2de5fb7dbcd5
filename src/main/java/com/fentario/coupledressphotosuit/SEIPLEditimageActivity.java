/*
 * Loads the picked photo, shrinks it if it is too wide, and draws into a mutable copy with a
 * clearing paint, so rubbed pixels turn transparent. The touch listener maps each touch into
 * bitmap pixels and joins it to the previous touch with a line. Done saves the result as a PNG in
 * internal storage, records its size and restarts the couple screen with the file's path.
 */
package com.fentario.coupledressphotosuit;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Person photo step: a finger drawn over the picture rubs its background out, and done hands the
 * result back to SEIPLCoupleDressActivity for person 1 ("secondediting") or person 2
 * ("thirdediting").
 */
public class SEIPLEditimageActivity extends AppCompatActivity {

    /**
     * Width and height in pixels of the last picture that done wrote.
     */
    public static int ww, hh;

    public ImageView editImage;
    public Bitmap bitmap;
    public Canvas canvas;
    public Paint eraser;
    private float lastX, lastY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.seipl_editimage);
        editImage = findViewById(R.id.editimage);
        // The person is chosen only by whether "secondediting" is present; any other intent counts
        // as person 2. The path keys must match the sender's spelling exactly.
        boolean second = getIntent().getStringExtra("secondediting") != null;
        String path = getIntent().getStringExtra(second ? "gallerypathsecond" : "galleypaththird");
        // decodeFile gives null for a missing or unreadable file, and this screen then closes at
        // once.
        Bitmap picture = BitmapFactory.decodeFile(path);
        if (picture == null) {
            Toast.makeText(this, "Image not found", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // Each person takes at most half the screen's width, so that both fit side by side.
        int maxWidth = getResources().getDisplayMetrics().widthPixels / 2;
        if (picture.getWidth() > maxWidth) {
            // The height keeps the ratio in integer arithmetic: on a screen 1080 px wide, a
            // 1024×768 photo becomes 540×405.
            picture = Bitmap.createScaledBitmap(picture, maxWidth, picture.getHeight() * maxWidth / picture.getWidth(), true);
        }
        // Canvas needs a mutable bitmap, and ARGB_8888 has the alpha channel that CLEAR writes to.
        bitmap = picture.copy(Bitmap.Config.ARGB_8888, true);
        canvas = new Canvas(bitmap);
        editImage.setImageBitmap(bitmap);

        eraser = new Paint(Paint.ANTI_ALIAS_FLAG);
        eraser.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        eraser.setStyle(Paint.Style.STROKE);
        eraser.setStrokeCap(Paint.Cap.ROUND);
        // The stroke is a twelfth of the longer side: about 8.3 px on a 100×100 photo.
        eraser.setStrokeWidth(Math.max(bitmap.getWidth(), bitmap.getHeight()) / 12f);

        editImage.setOnTouchListener((v, event) -> {
            // The touch is mapped from the view's coordinates to the picture's pixels.
            Matrix inverse = new Matrix();
            editImage.getImageMatrix().invert(inverse);
            float[] point = {event.getX(), event.getY()};
            inverse.mapPoints(point);
            // A new stroke starts at the finger rather than at the end of the previous one.
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                lastX = point[0];
                lastY = point[1];
            }
            canvas.drawLine(lastX, lastY, point[0], point[1], eraser);
            lastX = point[0];
            lastY = point[1];
            // The bitmap changed in place, so the view has to be told to redraw.
            editImage.invalidate();
            return true;
        });

        findViewById(R.id.done).setOnClickListener(v -> {
            // PNG keeps the transparency, and the time in the name gives each save its own file.
            File file = new File(getFilesDir(), "person_" + System.currentTimeMillis() + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                Toast.makeText(this, "Image not saved", Toast.LENGTH_SHORT).show();
                return;
            }
            ww = bitmap.getWidth();
            hh = bitmap.getHeight();
            Intent intent = new Intent(this, SEIPLCoupleDressActivity.class);
            // The couple screen is started afresh with a flag key and a path key for this person;
            // this editor then finishes, so back does not return to it.
            intent.putExtra(second ? "secondcamerapathextra" : "thirdcamerapathextra", "extra");
            intent.putExtra(second ? "secondcamerapath" : "thirdcamerapath", file.getAbsolutePath());
            startActivity(intent);
            finish();
        });
    }
}
