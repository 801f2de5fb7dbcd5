/*
 * Builds a two-person picture inside the r2 layout and then saves the flattened layout or offers
 * it to a share chooser. The picture has a background, two person images (imgcapture and
 * twoImgCapture) that get touch handlers and color filters, and a sticker drawn from thirty
 * drawables. Background pictures load here straight from the camera or gallery. Each person
 * picture is instead copied and handed to SEIPLEditimageActivity, and this activity finishes.
 * Choices that must outlive that round trip sit in static MainActivity fields, which onCreate and
 * getimg read back, and six distinct request codes route every result through onActivityResult.
 */
package com.fentario.coupledressphotosuit;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.exifinterface.media.ExifInterface;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.startapp.sdk.adsbase.StartAppAd;
import com.xiaopo.flying.sticker.BitmapStickerIcon;
import com.xiaopo.flying.sticker.StickerView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class SEIPLCoupleDressActivity extends AppCompatActivity {

    public ImageView imgcapture, backgroundimg,firstImage,secondImage,twoImgCapture;
    /**
     * These views are static, so they belong to whichever instance ran onCreate last. onCreate
     * reassigns each of them, and the tab and save listeners reach save and share through these
     * fields.
     */
    public static ImageView save,share,stickercancle,stickerapply;
    public Bitmap bmp;
    public RecyclerView girllist1;
    public RecyclerView girllist2;
    /**
     * Filled in onCreate with the same thirty drawable ids, in the same order, as Coupledress. It
     * is cleared first there, so recreating the activity does not append a second copy.
     */
    public static final ArrayList<Integer> ICON = new ArrayList<>();
    public Uri imageUri;
    /**
     * Stream of the current share write. shareImage sets it back to null after closing it, so a
     * later finally block does not close it a second time.
     */
    public FileOutputStream fos;
    /**
     * Read from intent extras in getimg. Which one is non-null decides which person view is loaded
     * from the new file and which is restored from MainActivity's stored file; secondCameraPath is
     * checked first.
     */
    public String secondCameraPath,thirdCameraPath;
    /**
     * Last background file picked from the gallery. It is also stored in MainActivity.BGImage so
     * that onCreate can show it again.
     */
    public File galleryFile;

    public LinearLayout dreslinerlayout,dresslayout,backgroundimagebuttonlayout,beautytoollayout, seeklinear;
    public ImageView backgroundimagebutton;
    public TextView backgroundimagebuttontxt;
    public static StickerView stickerView;
    public RelativeLayout buttonLayout;

    public RecyclerView list1;
    public RecyclerView list2;
    public ProgressBar prog;
    public  String stickerExtra;
    public BitmapStickerIcon stickerIcon;
    public RelativeLayout r2;
    /**
     * Subfolder of getFilesDir() that receives a private copy of every camera photo before it is
     * shown or passed on.
     */
    public static final String SHARED_FOLDER = "shared";
    /**
     * The request codes 0, 1, 10, 11, 12 and 13 must stay distinct, because onActivityResult tells
     * background, first-person and second-person picks apart by this value alone. The value 0 is
     * also used for the storage permission request, but that answer comes back through a different
     * callback.
     */
    public static final int BACKGROUND_GALLERY_IMAGE = 0;
    public static final int SECOND_GALLERY_IMAGE = 11;
    public static final int THIRD_GALLERY_IMAGE = 13;
    public Uri fileUri;
    /**
     * Single share file, overwritten by each share.
     */
    public File sharefile;
    /**
     * Holds the drawable ids as decimal strings, the form DressAdapter receives.
     * MainActivity.StickerBG uses the same form, which is why onCreate passes it through
     * Integer.parseInt.
     */
    public static ArrayList<String> Coupledress = new ArrayList<>();

    public final int START_CAMERA_REQUEST_CODE = 1;

    public final int SECOND_CAMERA_REQUEST_CODE = 10;
    public final int THIRD_CAMERA_REQUEST_CODE= 12;public static int Height;
    public static int wwidht;
    /**
     * Not used as a progress indicator. Each select method replaces its content with pic_dialog to
     * offer a camera or gallery choice, and keeps it here so the next call can dismiss one that is
     * still open.
     */
    public ProgressDialog progressDialog;
    /**
     * This has the media scanner add the file already written to filePath to MediaStore; no image
     * bytes are copied. The MIME type is always image/jpeg. MediaStore refuses a row whose _data
     * column the app sets itself.
     */
    public static void addImageToGallery(final String filePath, final Context context) {

        MediaScannerConnection.scanFile(context, new String[]{filePath}, new String[]{"image/jpeg"}, null);
    }
    public File filesDir;

    /**
     * Static accessors that take the activity let the anonymous seek bar listeners and the
     * SaveImage task reach these fields through an explicit instance.
     */
    public static ImageView getImgCapture(SEIPLCoupleDressActivity activity) {
        return activity.imgcapture;
    }

    public static ProgressBar getProg(SEIPLCoupleDressActivity activity) {
        return activity.prog;
    }


    public static RelativeLayout getCaptureLayout(SEIPLCoupleDressActivity activity) {
        return activity.r2;
    }

    /**
     * Renders the view at its current laid-out size into a new ARGB_8888 bitmap, background first
     * and then the view with its children, so what the user sees in r2 becomes one image. A view
     * not yet laid out has width or height 0, and Bitmap.createBitmap throws
     * IllegalArgumentException for that.
     */
    public static Bitmap getBitmapFromView(View view) {
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null)
            bgDrawable.draw(canvas);
        else
            canvas.drawColor(Color.TRANSPARENT);
        view.draw(canvas);
        return returnedBitmap;
    }



    /**
     * Resolves a MediaStore content Uri to a file path by reading the DATA column of the first
     * row. A null cursor, no rows or a null value all give the string "Not found" instead of null,
     * so callers always get a non-null string. A provider without that column makes
     * getColumnIndexOrThrow throw IllegalArgumentException.
     */
    public static String getPath(Context context, Uri uri) {


        String[] projection = {MediaStore.Images.Media.DATA};

        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        String path = null;

        if (cursor != null) {

            if (cursor.moveToFirst()) {

                int column_index = cursor.getColumnIndexOrThrow(projection[0]);

                path = cursor.getString(column_index);
            }

            cursor.close();

        }
        return path == null ? "Not found" : path;
    }
    /**
     * Restores both person views when the activity starts with a secondcamerapathextra or
     * thirdcamerapathextra extra; with neither, nothing is loaded and neither view gets a touch
     * listener. The branch for the new picture reads its file from a second extra, stores it in
     * MainActivity and shows it. The other person is then restored from the file MainActivity
     * already holds, if there is one.
     */
    private  void getimg(){
        getIntent().getStringExtra("camerapathextra");
        secondCameraPath = getIntent().getStringExtra("secondcamerapathextra");
        thirdCameraPath = getIntent().getStringExtra("thirdcamerapathextra");
        // secondcamerapathextra is checked first, so when both extras are present only the
        // first-person branch runs.
        if (secondCameraPath != null){

            beautytoollayout.setVisibility(View.VISIBLE);
            // This extra must be present whenever secondcamerapathextra is, since new File throws
            // NullPointerException on a null path and getimg runs inside onCreate.
            String camerapath = getIntent().getStringExtra("secondcamerapath");
            // Kept in a static field so that a later start for the other person can restore this
            // picture in the else branch below.
            MainActivity.SecondBGImage=new File(camerapath);
            Bitmap bb = BitmapFactory.decodeFile(MainActivity.SecondBGImage.getAbsolutePath());
            Log.d("imagepaththikj1111222", "getimg: "+bb );
            Uri newuri= Uri.fromFile(MainActivity.SecondBGImage);
            Log.d("imagepaththikj111123", "getimg: "+newuri );
            imgcapture.setImageURI(newuri);
            // The second person chosen earlier, if any, is shown again. Its view gets explicit
            // LinearLayout params of SEIPLEditimageActivity.ww by SEIPLEditimageActivity.hh.
            if (MainActivity.ThirdBGImage!=null){
                Uri newuri1= Uri.fromFile(MainActivity.ThirdBGImage);
                LinearLayout.LayoutParams gridPhoto = new LinearLayout.LayoutParams(SEIPLEditimageActivity.ww, SEIPLEditimageActivity.hh);
                twoImgCapture.setLayoutParams(gridPhoto);
                   twoImgCapture.setImageURI(newuri1);
                Log.d("gettingimageeeee123","getimg: "+null);
            }
            // Both views get a MultiTouchListener in either branch, not only the view that was
            // just loaded.
            imgcapture.setOnTouchListener(new MultiTouchListener());
            twoImgCapture.setOnTouchListener(new MultiTouchListener());


        }
        else if(thirdCameraPath != null){

            beautytoollayout.setVisibility(View.VISIBLE);
            // The same pairing rule as in the first branch applies: thirdcamerapath must come with
            // thirdcamerapathextra.
            String camerapath = getIntent().getStringExtra("thirdcamerapath");
            MainActivity.ThirdBGImage = new File(camerapath);
            Uri newuri= Uri.fromFile(MainActivity.ThirdBGImage);
            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), newuri);
                Log.d("imagepaththikj1111222", "getimg: "+bitmap );
            } catch (IOException e) {
                e.printStackTrace();
            }
            Log.d("imagepaththikj111123", "getimg: "+newuri );

            twoImgCapture.setImageURI(newuri);
            Log.d("gettingimageeeee","getimg: "+newuri);
            if (MainActivity.SecondBGImage!=null){
                Bitmap bb = BitmapFactory.decodeFile(MainActivity.SecondBGImage.getAbsolutePath());
                Log.d("imagepaththikj1111222", "getimg: "+bb );
                Uri newuri1= Uri.fromFile(MainActivity.SecondBGImage);
                try {
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), newuri1);
                    Log.d("imagepaththikj1111222", "getimg: "+bitmap );
                } catch (IOException e) {
                    e.printStackTrace();
                }
                LinearLayout.LayoutParams gridPhoto = new LinearLayout.LayoutParams(SEIPLEditimageActivity.ww, SEIPLEditimageActivity.hh);
              imgcapture.setLayoutParams(gridPhoto);
                imgcapture.setImageURI(Uri.parse(MainActivity.SecondBGImage.getAbsolutePath()));
            }
            imgcapture.setOnTouchListener(new MultiTouchListener());
            twoImgCapture.setOnTouchListener(new MultiTouchListener());


        }


    }

    /**
     * Instance copy of getPath with the same behavior. The background gallery result uses this one
     * and the person gallery results use the static one, so both return "Not found" in the same
     * cases.
     */
    private String getpath(Context context, Uri uri) {


        String[] projection = {MediaStore.Images.Media.DATA};

        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        String path = null;

        if (cursor != null) {

            if (cursor.moveToFirst()) {

                int column_index = cursor.getColumnIndexOrThrow(projection[0]);

                path = cursor.getString(column_index);
            }

            cursor.close();

        }
        return path == null ? "Not found" : path;
    }

    public static ProgressDialog getProgressDialog(SEIPLCoupleDressActivity activity) {
        return activity.progressDialog;
    }


    /**
     * The steps run in a fixed order: the static lists are rebuilt, views are looked up, getimg
     * fills the person views, the sticker and background are restored, and only then are the dress
     * list and listeners set up. save and share are looked up near the end, after listeners that
     * use them are created; this works because those listeners run only on later clicks.
     */
    @Override
    @SuppressLint("NewApi")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.seipl_coupledress);
        ICON.clear();
        ICON.add(R.drawable.couple2);
        ICON.add(R.drawable.couple3);
        ICON.add(R.drawable.couple4);
        ICON.add(R.drawable.couple1);
        ICON.add(R.drawable.couple6);
        ICON.add(R.drawable.couple7);
        ICON.add(R.drawable.couple10);
        ICON.add(R.drawable.couplq11);
        ICON.add(R.drawable.couple16);
        ICON.add(R.drawable.couple14);
        ICON.add(R.drawable.couplq15);
        ICON.add(R.drawable.couple5);
        ICON.add(R.drawable.couple8);
        ICON.add(R.drawable.couple9);
        ICON.add(R.drawable.couple12);
        ICON.add(R.drawable.couple13);
        ICON.add(R.drawable.couple17);
        ICON.add(R.drawable.couple18);
        ICON.add(R.drawable.couple19);
        ICON.add(R.drawable.couple20);
        ICON.add(R.drawable.couple22);
        ICON.add(R.drawable.couple21);
        ICON.add(R.drawable.couple23);
        ICON.add(R.drawable.couple24);
        ICON.add(R.drawable.couple25);
        ICON.add(R.drawable.couple26);
        ICON.add(R.drawable.couple27);
        ICON.add(R.drawable.couple28);
        ICON.add(R.drawable.couple29);
        ICON.add(R.drawable.couple30);



        Coupledress.clear();
        Coupledress.add(String.valueOf(R.drawable.couple2));
        Coupledress.add(String.valueOf(R.drawable.couple3));
        Coupledress.add(String.valueOf(R.drawable.couple4));
        Coupledress.add(String.valueOf(R.drawable.couple1));
        Coupledress.add(String.valueOf(R.drawable.couple6));
        Coupledress.add(String.valueOf(R.drawable.couple7));
        Coupledress.add(String.valueOf(R.drawable.couple10));
        Coupledress.add(String.valueOf(R.drawable.couplq11));
        Coupledress.add(String.valueOf(R.drawable.couple16));
        Coupledress.add(String.valueOf(R.drawable.couple14));
        Coupledress.add(String.valueOf(R.drawable.couplq15));
        Coupledress.add(String.valueOf(R.drawable.couple5));
        Coupledress.add(String.valueOf(R.drawable.couple8));
        Coupledress.add(String.valueOf(R.drawable.couple9));
        Coupledress.add(String.valueOf(R.drawable.couple12));
        Coupledress.add(String.valueOf(R.drawable.couple13));
        Coupledress.add(String.valueOf(R.drawable.couple17));
        Coupledress.add(String.valueOf(R.drawable.couple18));
        Coupledress.add(String.valueOf(R.drawable.couple19));
        Coupledress.add(String.valueOf(R.drawable.couple20));
        Coupledress.add(String.valueOf(R.drawable.couple22));
        Coupledress.add(String.valueOf(R.drawable.couple21));
        Coupledress.add(String.valueOf(R.drawable.couple23));
        Coupledress.add(String.valueOf(R.drawable.couple24));
        Coupledress.add(String.valueOf(R.drawable.couple25));
        Coupledress.add(String.valueOf(R.drawable.couple26));
        Coupledress.add(String.valueOf(R.drawable.couple27));
        Coupledress.add(String.valueOf(R.drawable.couple28));
        Coupledress.add(String.valueOf(R.drawable.couple29));
        Coupledress.add(String.valueOf(R.drawable.couple30));
        backgroundimagebuttonlayout = findViewById(R.id.backgroundimagebuttonlayout);
        backgroundimagebutton = findViewById(R.id.backgroundimagebuttonim);
        backgroundimagebuttontxt = findViewById(R.id.backgroundimagebuttontext);
        beautytoollayout = findViewById(R.id.beautytoollayout);
        seeklinear = findViewById(R.id.seeklinear);
        dreslinerlayout = findViewById(R.id.dreslinerlayout);
        dresslayout = findViewById(R.id.dresslayout);
        twoImgCapture = findViewById(R.id.twoimgcapture);
        stickerView = findViewById(R.id.sticker_view);
        imgcapture = findViewById(R.id.imgcapture);
        backgroundimg = findViewById(R.id.backgroundimg);
        stickerapply = findViewById(R.id.stickerapply);
        stickercancle = findViewById(R.id.stickercancle);
        list2 = findViewById(R.id.listone);
        list2.setHasFixedSize(true);
        ImageView specialimg1 = findViewById(R.id.specialimg1);
        firstImage = findViewById(R.id.firstimage);
        secondImage = findViewById(R.id.secondimage);
        buttonLayout = findViewById(R.id.buttonlayout);
        // getimg needs beautytoollayout, imgcapture and twoImgCapture, all found above, so it
        // cannot move earlier.
        getimg();
        stickerExtra = getIntent().getStringExtra("stckerget");
        Log.d("gettingg", "onCreate: "+stickerExtra);
        // A sticker chosen earlier and kept in MainActivity.StickerBG wins over the stckerget
        // extra; otherwise the extra is used and remembered. One of the two must hold a drawable
        // id as a decimal string, because Integer.parseInt(null) throws NumberFormatException. The
        // 2 is passed to BitmapStickerIcon unchanged.
        if (MainActivity.StickerBG!=null){
            Log.d("string123", "onCreate: "+MainActivity.StickerBG);
            stickerIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, Integer.parseInt(MainActivity.StickerBG)), 2);
            stickerView.addSticker(stickerIcon);
            Log.d("string123", "onCreate: stickericon");
        }else {
            stickerIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, Integer.parseInt(stickerExtra)), 2);
            MainActivity.StickerBG=stickerExtra;
            Log.d("imaging", "onCreate: "+MainActivity.StickerBG);
            stickerView.addSticker(stickerIcon);
        }

        // A background chosen earlier is shown again from its file. With none, backgroundimg keeps
        // whatever its layout sets.
        if (MainActivity.BGImage != null){
            Log.d("imagebg", "onCreate: "+MainActivity.BGImage);
            Uri newuri= Uri.fromFile(MainActivity.BGImage);
            backgroundimg.setImageURI(newuri);
        }





        // Horizontal strip of dress thumbnails driven by Coupledress. The two decorations add
        // dividers in both directions using the app's own divider drawables.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        list2.setLayoutManager(layoutManager);

        DressAdapter dressAdapter = new DressAdapter(this, Coupledress);
        list2.setAdapter(dressAdapter);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(list2.getContext(), DividerItemDecoration.HORIZONTAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this,R.drawable.vertical_divider));
        list2.addItemDecoration(itemDecoration);

        DividerItemDecoration itemDecoration1 = new DividerItemDecoration(list2.getContext(), DividerItemDecoration.VERTICAL);
        itemDecoration1.setDrawable(ContextCompat.getDrawable(this,R.drawable.horizontal_divider));
        list2.addItemDecoration(itemDecoration1);
        // The dress, beauty and background layouts act as tabs: the tapped one gets
        // colorPrimaryDark and the others colorPrimary. This one toggles dresslayout between
        // VISIBLE and GONE; a layout left INVISIBLE matches neither branch and stays as it is.
        dreslinerlayout.setOnClickListener(v -> {

            backgroundimagebuttonlayout.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            beautytoollayout.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            dreslinerlayout.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));

            list2.setVisibility(View.VISIBLE);
            backgroundimagebuttonlayout.setVisibility(View.VISIBLE);
            beautytoollayout.setVisibility(View.VISIBLE);
            save.setVisibility(View.VISIBLE);
            share.setVisibility(View.VISIBLE);
            seeklinear.setVisibility(View.GONE);
            backgroundimg.setVisibility(View.VISIBLE);


            if (dresslayout.getVisibility() == View.VISIBLE) {
                dresslayout.setVisibility(View.GONE);
            } else if (dresslayout.getVisibility() == View.GONE) {
                dresslayout.setVisibility(View.VISIBLE);
            }

        });

        // Beauty tab: hides the dress strip and toggles the seek bar panel seeklinear, using the
        // same VISIBLE-or-GONE-only toggle as the dress tab.
        beautytoollayout.setOnClickListener(v -> {
            backgroundimagebuttonlayout.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            beautytoollayout.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
            dreslinerlayout.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

            list2.setVisibility(View.GONE);
            dresslayout.setVisibility(View.GONE);
            backgroundimagebuttonlayout.setVisibility(View.VISIBLE);
            save.setVisibility(View.VISIBLE);
            share.setVisibility(View.VISIBLE);

            if (seeklinear.getVisibility() == View.VISIBLE) {
                seeklinear.setVisibility(View.GONE);
            } else if (seeklinear.getVisibility() == View.GONE) {
                seeklinear.setVisibility(View.VISIBLE);
            }



        });

        // Each of the three bars sets a complete color filter from ColorFilterGenerator on both
        // person views. setColorFilter replaces the filter set before, so only the bar moved last
        // shows its effect, and the background image is never filtered. All three bars start at
        // progress 0.
        SeekBar hueSeekBar = findViewById(R.id.contrsrtseek);

        hueSeekBar.setProgress(0);

        hueSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                                                     @Override
                                                     public void onProgressChanged(SeekBar seekBar, int progressChanged, boolean fromUser) {
                                                         getImgCapture(SEIPLCoupleDressActivity.this).setColorFilter(ColorFilterGenerator.adjustHue(progressChanged));
                                                         twoImgCapture.setColorFilter(ColorFilterGenerator.adjustHue(progressChanged));


                                                     }

                                                     @Override
                                                     public void onStartTrackingTouch(SeekBar seekBar) {
                                                     }

                                                     @Override
                                                     public void onStopTrackingTouch(SeekBar seekBar) {
                                                     }
                                                 }
        );



        SeekBar saturationSeekBar = findViewById(R.id.sharpseek);

        saturationSeekBar.setProgress(0);

        saturationSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                                                      @Override
                                                      public void onProgressChanged(SeekBar seekBar, int progressChanged, boolean fromUser) {

                                                          getImgCapture(SEIPLCoupleDressActivity.this).setColorFilter(ColorFilterGenerator.adjustSaturation(progressChanged));
                                                          twoImgCapture.setColorFilter(ColorFilterGenerator.adjustSaturation(progressChanged));

                                                      }

                                                      @Override
                                                      public void onStartTrackingTouch(SeekBar seekBar) {
                                                      }

                                                      @Override
                                                      public void onStopTrackingTouch(SeekBar seekBar) {
                                                      }
                                                  }
        );


        // Same pattern with adjustBrightness. The progress value goes to ColorFilterGenerator
        // unchanged.
        SeekBar brightnessSeekBar = findViewById(R.id.brightseek);

        brightnessSeekBar.setProgress(0);

        brightnessSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                                                      @Override
                                                      public void onProgressChanged(SeekBar seekBar, int progressChanged, boolean fromUser) {

                                                          getImgCapture(SEIPLCoupleDressActivity.this).setColorFilter(ColorFilterGenerator.adjustBrightness(progressChanged));
                                                          twoImgCapture.setColorFilter(ColorFilterGenerator.adjustBrightness(progressChanged));
                                                      }

                                                      @Override
                                                      public void onStartTrackingTouch(SeekBar seekBar) {
                                                      }

                                                      @Override
                                                      public void onStopTrackingTouch(SeekBar seekBar) {
                                                      }
                                                  }
        );

        // Looked up after the tab listeners above that reference them; those listeners run only on
        // a tap, after onCreate has returned.
        save = findViewById(R.id.save);
        share = findViewById(R.id.share);
        prog = findViewById(R.id.prog);
        r2 = findViewById(R.id.r2);

        // Background tab: closes the other panels and the sticker apply and cancel buttons, then
        // opens the camera-or-gallery chooser for the background.
        backgroundimagebuttonlayout.setOnClickListener(v -> {

            backgroundimagebuttonlayout.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
            beautytoollayout.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            dreslinerlayout.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

            list2.setVisibility(View.GONE);
            seeklinear.setVisibility(View.GONE);
            dresslayout.setVisibility(View.GONE);
            save.setVisibility(View.VISIBLE);
            share.setVisibility(View.VISIBLE);
            stickercancle.setVisibility(View.GONE);
            stickerapply.setVisibility(View.GONE);
            selectBackgroundImage();
        });


        // Saving needs both person views to hold a drawable; the background is optional. SaveImage
        // snapshots r2 on the UI thread and writes the file on a worker thread.
        save.setOnClickListener(view -> {

            if (twoImgCapture.getDrawable() == null || imgcapture.getDrawable()==null){
                Toast.makeText(this,"Please Select Image",Toast.LENGTH_SHORT).show();
            }
            else {

                SaveImage mSaveImage = new SaveImage();
                mSaveImage.execute();
            }
        });

        // Same check as save. Sharing writes its file synchronously on the UI thread inside
        // shareImage.
        share.setOnClickListener(view -> {

            if (twoImgCapture.getDrawable() == null || imgcapture.getDrawable()==null){
                Toast.makeText(this,"Please Select Image",Toast.LENGTH_SHORT).show();
            } else {
                shareImage();
            }

        });
        // Each person button opens the same chooser with its own pair of request codes: 10 and 11
        // for the first person, 12 and 13 for the second.
        firstImage.setOnClickListener(v -> {
            selectFirstPersonImage();
            Log.d("startcamera", "onClick: start");
        });
        secondImage.setOnClickListener(v -> {
            selectSecondPersonImage();
            Log.d("startsecond", "onClick: secondstart");
        });

    }



    /**
     * Shows pic_dialog inside a ProgressDialog as a chooser between camera and gallery for the
     * background, using START_CAMERA_REQUEST_CODE and BACKGROUND_GALLERY_IMAGE. A dialog still
     * open is dismissed first, so only one chooser is up at a time. selectFirstPersonImage and
     * selectSecondPersonImage repeat this body and differ only in their request codes. Exceptions
     * while building the dialog are caught and logged.
     */
    private void selectBackgroundImage() {

        try {
            if (progressDialog != null && progressDialog.isShowing()) {

                progressDialog.dismiss();
            }

            progressDialog = ProgressDialog.show(SEIPLCoupleDressActivity.this, "", "", true);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(true);
            // The transparent window background lets pic_dialog's own layout define how the dialog
            // looks.
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setContentView(R.layout.pic_dialog);

            RelativeLayout relativcamera = progressDialog.findViewById(R.id.camerarelate);
            relativcamera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The camera writes its photo into photoFile rather than returning a
                    // thumbnail. createImageFile runs before mkdirs, so when the folder does not
                    // exist yet, listFiles returns null and the resulting exception is caught in
                    // clearTempImages.
                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    File photoFile = createImageFile();
                    boolean isDirectoryCreated = photoFile.getParentFile().mkdirs();
                    Log.d("", "openCamera: isDirectoryCreated: " + isDirectoryCreated);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Uri photoUri = FileProvider.getUriForFile(
                                getApplicationContext(),
                                "com.fentario.coupledressphotosuit.provider",
                                photoFile);
                        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                    } else {
                        Uri photoUri = Uri.fromFile(photoFile);
                        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                    }
                    startActivityForResult(cameraIntent, START_CAMERA_REQUEST_CODE);
                    // The chooser closes once the camera is launched. The photo comes back through
                    // onActivityResult with START_CAMERA_REQUEST_CODE.
                    getProgressDialog(SEIPLCoupleDressActivity.this).dismiss();
                }

                // Deletes every file in MainActivity.IMAGE_PATH before each capture, so earlier
                // captures there are removed. The copies kept in the shared folder are in a
                // different place and are not touched.
                private void clearTempImages() {
                    try {
                        File tempFolder = new File(MainActivity.IMAGE_PATH);
                        for (File f : tempFolder.listFiles())
                            f.delete();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                private File createImageFile() {
                    clearTempImages();
                    @SuppressLint("SimpleDateFormat") String timeStamp =
                            new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                    String imageFileName = "IMG_" + timeStamp + ".jpg";
                    File photoFile = new File(MainActivity.IMAGE_PATH, imageFileName);
                    setFileUri(SEIPLCoupleDressActivity.this, Uri.fromFile(photoFile));
                    return photoFile;
                }
            });

            RelativeLayout relativegallery = progressDialog.findViewById(R.id.galleryrealte);
            // The gallery picker opens only when WRITE_EXTERNAL_STORAGE is already granted;
            // otherwise this tap only asks for the permission. The chooser is dismissed in both
            // cases.
            relativegallery.setOnClickListener(view -> {
                if (ContextCompat.checkSelfPermission(SEIPLCoupleDressActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

                    Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(Intent.createChooser(galleryIntent, "Select Image to remove its background"), BACKGROUND_GALLERY_IMAGE);

                } else {
                    ActivityCompat.requestPermissions(SEIPLCoupleDressActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                }
                progressDialog.dismiss();
            });

        } catch (Exception e) {
            e.printStackTrace();
        }



    }
    /**
     * Same chooser for the first person. Results arrive with SECOND_CAMERA_REQUEST_CODE or
     * SECOND_GALLERY_IMAGE and are forwarded to SEIPLEditimageActivity.
     */
    private void selectFirstPersonImage() {

        try {
            if (progressDialog != null && progressDialog.isShowing()) {

                progressDialog.dismiss();
            }

            progressDialog = ProgressDialog.show(SEIPLCoupleDressActivity.this, "", "", true);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(true);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setContentView(R.layout.pic_dialog);

            RelativeLayout relativcamera = progressDialog.findViewById(R.id.camerarelate);
            relativcamera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    File photoFile = createImageFile();
                    boolean isDirectoryCreated = photoFile.getParentFile().mkdirs();
                    Log.d("", "openCamera: isDirectoryCreated: " + isDirectoryCreated);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Uri photoUri = FileProvider.getUriForFile(
                                getApplicationContext(),
                                "com.fentario.coupledressphotosuit.provider",
                                photoFile);
                        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);

                    } else {
                        Uri photoUri = Uri.fromFile(photoFile);
                        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);

                    }
                    startActivityForResult(cameraIntent, SECOND_CAMERA_REQUEST_CODE);
                    getProgressDialog(SEIPLCoupleDressActivity.this).dismiss();
                }

                private void clearTempImages() {
                    try {
                        File tempFolder = new File(MainActivity.IMAGE_PATH);
                        for (File f : tempFolder.listFiles())
                            f.delete();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                private File createImageFile() {
                    clearTempImages();
                    @SuppressLint("SimpleDateFormat") String timeStamp =
                            new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                    String imageFileName = "IMG_" + timeStamp + ".jpg";
                    File photoFile = new File(MainActivity.IMAGE_PATH, imageFileName);
                    setFileUri(SEIPLCoupleDressActivity.this, Uri.fromFile(photoFile));
                    return photoFile;
                }
            });

            RelativeLayout relativegallery = progressDialog.findViewById(R.id.galleryrealte);
            relativegallery.setOnClickListener(view -> {
                if (ContextCompat.checkSelfPermission(SEIPLCoupleDressActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

                    Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(Intent.createChooser(galleryIntent, "Select Image to remove its background"), SECOND_GALLERY_IMAGE);

                } else {
                    ActivityCompat.requestPermissions(SEIPLCoupleDressActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                }
                progressDialog.dismiss();
            });

        } catch (Exception e) {
            e.printStackTrace();
        }


    }
    /**
     * Same chooser for the second person, using THIRD_CAMERA_REQUEST_CODE and THIRD_GALLERY_IMAGE.
     */
    private void selectSecondPersonImage() {

        try {
            if (progressDialog != null && progressDialog.isShowing()) {

                progressDialog.dismiss();
            }

            progressDialog = ProgressDialog.show(SEIPLCoupleDressActivity.this, "", "", true);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(true);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setContentView(R.layout.pic_dialog);

            RelativeLayout relativcamera = progressDialog.findViewById(R.id.camerarelate);
            relativcamera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    File photoFile = createImageFile();
                    boolean isDirectoryCreated = photoFile.getParentFile().mkdirs();
                    Log.d("", "openCamera: isDirectoryCreated: " + isDirectoryCreated);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Uri photoUri = FileProvider.getUriForFile(
                                getApplicationContext(),
                                "com.fentario.coupledressphotosuit.provider",
                                photoFile);
                        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);

                    } else {
                        Uri photoUri = Uri.fromFile(photoFile);
                        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);

                    }
                    startActivityForResult(cameraIntent, THIRD_CAMERA_REQUEST_CODE);
                    getProgressDialog(SEIPLCoupleDressActivity.this).dismiss();
                }

                private void clearTempImages() {
                    try {
                        File tempFolder = new File(MainActivity.IMAGE_PATH);
                        for (File f : tempFolder.listFiles())
                            f.delete();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                private File createImageFile() {
                    clearTempImages();
                    @SuppressLint("SimpleDateFormat") String timeStamp =
                            new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                    String imageFileName = "IMG_" + timeStamp + ".jpg";
                    File photoFile = new File(MainActivity.IMAGE_PATH, imageFileName);
                    setFileUri(SEIPLCoupleDressActivity.this, Uri.fromFile(photoFile));
                    return photoFile;
                }
            });

            RelativeLayout relativegallery = progressDialog.findViewById(R.id.galleryrealte);
            relativegallery.setOnClickListener(view -> {
                if (ContextCompat.checkSelfPermission(SEIPLCoupleDressActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

                    Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(Intent.createChooser(galleryIntent, "Select Image to remove its background"), THIRD_GALLERY_IMAGE);

                } else {
                    ActivityCompat.requestPermissions(SEIPLCoupleDressActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                }
                progressDialog.dismiss();
            });

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * prog stays visible while the share chooser is up. Hiding it on return clears the indicator
     * that shareImage left on.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (prog.getVisibility() == View.VISIBLE) {
            prog.setVisibility(View.GONE);
        }
    }


    /**
     * Flattens r2 and writes it as PNG data into picture.jpg in the app-specific Pictures folder,
     * replacing the previous share each time. It then offers the file through ACTION_SEND with
     * type image/png. All of this runs on the UI thread. If writing fails, the exception is only
     * logged and the intent is still sent for whatever the file holds.
     */
    private void shareImage() {
        prog.setVisibility(View.VISIBLE);

        Bitmap returnedBitmap = getBitmapFromView(r2);
        try {
            sharefile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES),"picture.jpg");
            fos=new FileOutputStream(sharefile);
            returnedBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (IOException e) {
            e.printStackTrace();
        }finally {

            if(fos!=null){
                try {
                    fos.close();
                    fos = null;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }



        Intent intent = new Intent(Intent.ACTION_SEND);
        // FLAG_GRANT_READ_URI_PERMISSION lets the app the user picks read the content Uri.
        // FileProvider.getUriForFile throws IllegalArgumentException for a file outside the paths
        // configured for the provider.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(getApplicationContext(), "com.fentario.coupledressphotosuit.provider", sharefile));
        intent.setType("image/png");
        startActivity(Intent.createChooser(intent, "Share it via"));

    }

    /**
     * Static so the anonymous camera listeners can set fileUri on a given instance. It returns its
     * argument unchanged.
     */
    public static Uri setFileUri(SEIPLCoupleDressActivity activity, Uri cameraImageUri) {
        activity.fileUri = cameraImageUri;
        return cameraImageUri;
    }

    /**
     * Returns a new filtered bitmap rotated clockwise by angle degrees. A 90 or 270 degree turn
     * swaps the sides, so a 512 by 384 image comes back 384 by 512. The source is recycled, so
     * callers must use only the returned bitmap afterwards.
     */
    public static Bitmap rotateImage(Bitmap source, int angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        Bitmap rotatedBitmap = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        source.recycle();
        return rotatedBitmap;
    }

    /**
     * Only RESULT_OK results are handled; a cancelled camera or picker changes nothing. Background
     * results are applied in place. Person results are copied or resolved and sent to
     * SEIPLEditimageActivity, after which this activity finishes. After any RESULT_OK result that
     * does not return early, the background button's icon and label are reset.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == BACKGROUND_GALLERY_IMAGE) {


                if (data != null) {
                    Uri uri = data.getData();
                    // A "Not found" result from getpath leads to a File that does not decode. The
                    // Image not found toast below is then shown, and the method returns before the
                    // button reset.
                    String path = getpath(getApplicationContext(), uri);
                    galleryFile = new File(path);
                    MainActivity.BGImage = galleryFile;
                    Uri newuri= Uri.fromFile(galleryFile);
                    backgroundimg.setImageURI(newuri);
                    Log.d("galleryimage", "onActivityResult: "+newuri);

                    Bitmap image= BitmapFactory.decodeFile(galleryFile.getAbsolutePath());
                    if (image == null) {
                        Toast.makeText(this, "Image not found", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Scales to a fixed width of 512 pixels and keeps the aspect ratio. For
                    // example, a 2048 by 1536 image gives ratio 0.25 and a 512 by 384 copy; a
                    // narrower image is scaled up the same way.
                    double heightToScale = image.getHeight();
                    double widthToScale = image.getWidth();
                    double ratio = 512 / widthToScale;
                    double screenWidth = 512;
                    double screenHeight = heightToScale * ratio;
                    int screenWidthRounded = (int) screenWidth;
                    int screenHeightRounded = (int) screenHeight;
                    Bitmap scaledImage = Bitmap.createScaledBitmap(image, screenWidthRounded, screenHeightRounded, true);

                    // The scaled copy goes to IMG.jpg in the app's files folder and is overwritten
                    // by each background pick. It is written with PNG compression despite the .jpg
                    // name.
                    File fileDir = getApplicationContext().getFilesDir();
                    File file = new File(fileDir, "IMG" + ".jpg");
                    try {
                        OutputStream fileOutput = new FileOutputStream(file);
                        scaledImage.compress(Bitmap.CompressFormat.PNG, 100, fileOutput);
                        fileOutput.flush();
                        fileOutput.close();
                    } catch (Exception e) {
                        Log.e(SEIPLCoupleDressActivity.class.getSimpleName(), "Error writing bitmap", e);
                    }

                    // The scaled PNG copy holds no EXIF data, so orientation is read from the
                    // original gallery file and the rotation is applied to the copy. The rotated
                    // copy becomes the view's background drawable, behind the unscaled image set
                    // as its content above.
                    try {
                        Bitmap originalBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.fromFile(file));
                        ExifInterface exif = new ExifInterface(galleryFile.getAbsolutePath());
                        int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
                        // Only the three pure rotations are handled. Mirrored orientations and
                        // ORIENTATION_UNDEFINED leave the bitmap as decoded.
                        switch (orientation) {
                            case ExifInterface.ORIENTATION_ROTATE_90:
                                originalBitmap=rotateImage(originalBitmap,90);
                                break;

                            case ExifInterface.ORIENTATION_ROTATE_180:
                                originalBitmap=rotateImage(originalBitmap,180);
                                break;

                            case ExifInterface.ORIENTATION_ROTATE_270:
                                originalBitmap=rotateImage(originalBitmap,270);
                                break;
                        }
                        BitmapDrawable drawable = new BitmapDrawable(getResources(), originalBitmap);
                        backgroundimg.setBackground(drawable);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }


                    Toast toast = Toast.makeText(this, "Background Image uploaded from Gallery ", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }

            }
            else if (requestCode == START_CAMERA_REQUEST_CODE) {
                // The camera photo is copied byte for byte into a new temporary file in the shared
                // folder, so its EXIF orientation survives and can be read from the copy. That
                // copy becomes MainActivity.BGImage.
                imageUri = null;
                if (fileUri != null) {
                    try {
                        byte[] imageData = MainActivity.getBytes(getContentResolver().openInputStream(fileUri));
                        File sharedDir = new File(getFilesDir(), SHARED_FOLDER);
                        sharedDir.mkdir();

                        File file = File.createTempFile("IMG_", ".jpg", sharedDir);
                        file.createNewFile();
                        FileOutputStream fop = new FileOutputStream(file);
                        fop.write(imageData);
                        MainActivity.BGImage=file;
                        if (file != null) {
                            Uri newuri= Uri.fromFile(file);
                            backgroundimg.setImageURI(newuri);
                        }
                        // FileOutputStream has no buffer of its own, so the bytes are already in
                        // the file when it is decoded and its EXIF read here, even though fop is
                        // closed only afterwards.
                        try {
                            Bitmap originalBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.fromFile(file));
                            ExifInterface exif = new ExifInterface(file.getAbsolutePath());
                            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
                            switch (orientation) {
                                case ExifInterface.ORIENTATION_ROTATE_90:
                                    originalBitmap=rotateImage(originalBitmap,90);
                                    break;

                                case ExifInterface.ORIENTATION_ROTATE_180:
                                    originalBitmap=rotateImage(originalBitmap,180);
                                    break;

                                case ExifInterface.ORIENTATION_ROTATE_270:
                                    originalBitmap=rotateImage(originalBitmap,270);
                                    break;
                            }
                            BitmapDrawable drawable = new BitmapDrawable(getResources(), originalBitmap);
                            backgroundimg.setBackground(drawable);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        fop.close();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }else if (requestCode == SECOND_GALLERY_IMAGE) {

                // The picked image's path, or "Not found", goes to SEIPLEditimageActivity under
                // gallerypathsecond, together with a secondediting flag. This activity then
                // finishes, so any state needed later has to be in MainActivity's static fields,
                // which is where getimg reads it from.
                if (data != null) {
                    Uri uri = data.getData();
                    String imagePath = getPath(getApplicationContext(), uri);
                    Intent intent = new Intent(SEIPLCoupleDressActivity.this, SEIPLEditimageActivity.class);
                    intent.putExtra("gallerypathsecond", imagePath);
                    Log.d("picsentttttt", "onActivityResult: "+imagePath );
                    intent.putExtra("secondediting"," extra");
                    startActivity(intent);
                    finish();
                }
            }
            else if (requestCode == THIRD_GALLERY_IMAGE){
                // Same hand-off for the second person, under the galleypaththird key with a
                // thirdediting flag. The keys are matched by their exact spelling.
                if (data != null) {

                    Uri uri = data.getData();
                    String imagePath = getPath(getApplicationContext(), uri);
                    Intent intent = new Intent(SEIPLCoupleDressActivity.this, SEIPLEditimageActivity.class);
                    intent.putExtra("galleypaththird", imagePath);
                    Log.d("picsentttttt1234", "onActivityResult: "+imagePath );
                    intent.putExtra("thirdediting"," extra");
                    startActivity(intent);
                    finish();

                }
            }
            else if (requestCode == THIRD_CAMERA_REQUEST_CODE){
                // The second person's camera photo is copied into the shared folder, and its
                // absolute path is sent under galleypaththird. The gallery branch uses the same
                // key, so the next screen gets a path either way.
                Log.d("now", "onActivityResult: casmerastart");
                imageUri = null;
                if (fileUri != null) {
                    try {
                        byte[] imageData = MainActivity.getBytes(getContentResolver().openInputStream(fileUri));

                        File sharedDir = new File(getFilesDir(), SHARED_FOLDER);
                        sharedDir.mkdir();

                        File file = File.createTempFile("IMG_", ".jpg", sharedDir);
                        file.createNewFile();
                        FileOutputStream fop = new FileOutputStream(file);
                        fop.write(imageData);


                        Intent intent = new Intent(SEIPLCoupleDressActivity.this, SEIPLEditimageActivity.class);
                        intent.putExtra("galleypaththird", file.getAbsolutePath());
                        intent.putExtra("thirdediting", "extra");
                        startActivity(intent);
                        // finish() only marks the activity to end; the code after it still runs,
                        // so fop is closed before this method returns.
                        finish();
                        fop.close();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            else if(requestCode==SECOND_CAMERA_REQUEST_CODE){
                // First-person counterpart of the branch above; it sends the copy under
                // gallerypathsecond with a secondediting flag.
                Log.d("now", "onActivityResult: casmerastart");
                imageUri = null;
                if (fileUri != null) {
                    try {
                        byte[] imageData = MainActivity.getBytes(getContentResolver().openInputStream(fileUri));

                        File sharedDir = new File(getFilesDir(), SHARED_FOLDER);
                        sharedDir.mkdir();

                        File file = File.createTempFile("IMG_", ".jpg", sharedDir);
                        file.createNewFile();
                        FileOutputStream fop = new FileOutputStream(file);
                        fop.write(imageData);


                        Intent intent = new Intent(SEIPLCoupleDressActivity.this, SEIPLEditimageActivity.class);
                        intent.putExtra("gallerypathsecond", file.getAbsolutePath());
                        intent.putExtra("secondediting", "extra");
                        startActivity(intent);
                        finish();
                        fop.close();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }
            // Runs after every RESULT_OK result whose branch did not return early, and restores
            // the background button's icon and label.
            backgroundimagebutton.setImageResource(R.drawable.backgroundimage);
            backgroundimagebuttontxt.setText(" Background Image");
        }
    }

    /**
     * Back asks for confirmation instead of closing. Yes starts MainActivity and finishes this
     * screen; No only closes the dialog. Nothing held in MainActivity's static fields is cleared
     * here.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Are you sure you want to exit? All changes will be discarded")
                .setNegativeButton("No", (dialog, which) -> dialog.dismiss()).setPositiveButton("Yes", (dialog, which) -> {
            Intent intent = new Intent(SEIPLCoupleDressActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
        });
        builder.show();
    }

    /**
     * Non-static inner AsyncTask, so it holds the activity it was created from. AsyncTask runs the
     * steps in a fixed order: onPreExecute on the UI thread, then doInBackground on a worker
     * thread, then onPostExecute back on the UI thread.
     */
    public class SaveImage extends AsyncTask<String, String, String> {

        /**
         * Stream of the current write. It is set to null after a successful close, so the finally
         * block closes it only when the write stopped part way.
         */
        public FileOutputStream fos;
        /**
         * Set in onPreExecute, which AsyncTask always runs before doInBackground reads it.
         */
        public Bitmap bitmap;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            getProg(SEIPLCoupleDressActivity.this).setVisibility(View.VISIBLE);
            // The whole r2 layout (background, both people and the sticker) is flattened into one
            // bitmap here, on the UI thread that owns the views.
            bitmap = getBitmapFromView(getCaptureLayout(SEIPLCoupleDressActivity.this));

        }

        /**
         * Writes the bitmap that onPreExecute flattened. The method returns "done" once the file
         * is written, and null when writing failed.
         */
        @Override
        public String doInBackground(String... params) {

            try {
                // The folder named after app_name sits at the root of shared external storage. If
                // mkdirs fails, FileOutputStream then throws FileNotFoundException, an
                // IOException, which turns into the null result and the Image not saved toast.
                File f = Environment.getExternalStorageDirectory();
                File dir = new File(f, getResources().getString(R.string.app_name));
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // A millisecond timestamp keeps file names apart between saves. The JPEG format at
                // quality 100 matches the .jpg extension and the image/jpeg type given to the
                // media scanner.
                File outputFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
                fos = new FileOutputStream(outputFile);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();
                fos = null;

                // The scan registers the file with the media store so that gallery apps list it.
                // It runs asynchronously, and its outcome does not affect the value returned.
                addImageToGallery(outputFile.getAbsolutePath(), SEIPLCoupleDressActivity.this);
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            } finally {
                if(fos!=null){

                    try {
                        fos.close();
                        fos = null;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return "done";
        }

        @Override
        public void onPostExecute(String result) {

            // A failed write keeps the user on this screen with the edit.
            if (result == null) {
                getProg(SEIPLCoupleDressActivity.this).setVisibility(View.GONE);
                Toast.makeText(SEIPLCoupleDressActivity.this, "Image not saved", Toast.LENGTH_SHORT).show();
                return;
            }
            // A successful save ends the editing session: the user goes back to MainActivity, this
            // activity finishes, and then an ad is shown using the application context.
            Toast.makeText(SEIPLCoupleDressActivity.this, "Image Successfully Saved in \""+getResources().getString(R.string.app_name)+"\" Folder", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(SEIPLCoupleDressActivity.this, MainActivity.class);
            startActivity(intent);
            getProg(SEIPLCoupleDressActivity.this).setVisibility(View.GONE);
            finish();

            StartAppAd.showAd(getApplicationContext());

        }

    }





}
