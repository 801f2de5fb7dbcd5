/*
 * Starts the editing flow and holds, in static fields, the state that the couple dress screen
 * reads back whenever it is rebuilt. The only action wired here is the new-picture button, which
 * clears that state and opens the couple screen with the first dress.
 */
package com.fentario.coupledressphotosuit;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Home screen. It also keeps the picture being made: the background, both person photos and the
 * dress, which SEIPLCoupleDressActivity restores each time it is created again.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * A null file means that layer has not been chosen.
     */
    public static File BGImage, SecondBGImage, ThirdBGImage;
    /**
     * The dress, a drawable resource id written as a decimal string.
     */
    public static String StickerBG;
    /**
     * Folder for the camera captures, set when the app starts; the FileProvider's
     * external-files-path root covers it.
     */
    public static String IMAGE_PATH;

    /**
     * Reads the stream to its end in 8 KB chunks and then closes it; an empty stream gives an
     * empty array.
     */
    public static byte[] getBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int len;
        while ((len = inputStream.read(buffer)) != -1) {
            byteBuffer.write(buffer, 0, len);
        }
        inputStream.close();
        return byteBuffer.toByteArray();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Recomputed every time this screen is created.
        IMAGE_PATH = new File(getExternalFilesDir(null), "camera").getPath();
        findViewById(R.id.newpicture).setOnClickListener(v -> {
            // A new picture starts empty: the couple dress screen would otherwise restore the
            // last one from these statics.
            BGImage = null;
            SecondBGImage = null;
            ThirdBGImage = null;
            StickerBG = null;
            Intent intent = new Intent(MainActivity.this, SEIPLCoupleDressActivity.class);
            // The first dress is passed as its resource id in decimal text, under the key
            // "stckerget".
            intent.putExtra("stckerget", String.valueOf(R.drawable.couple2));
            startActivity(intent);
        });
    }
}
