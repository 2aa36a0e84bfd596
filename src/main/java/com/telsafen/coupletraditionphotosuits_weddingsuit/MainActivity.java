/*
 * Runs the app's home screen. It loads a banner ad, prepares an interstitial handler, asks for
 * storage and camera permissions on API 23 and later, and wires up four image tiles. The camera
 * path writes a capture to a time-named JPEG in external storage and keeps its URI in
 * imageToUploadUri. The gallery path opens PhotoDisplayViewImage with request code 2000.
 * onActivityResult turns either result into the static CropActivity.path and then opens
 * CropActivity, so that field is set before the crop screen starts. startClick offers the same two
 * sources through a dialog, and that dialog's listeners share the alertDialog field.
 */
package com.telsafen.coupletraditionphotosuits_weddingsuit;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Service;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.telsafen.coupletraditionphotosuits_weddingsuit.ImageCrop.CropActivity;
import com.telsafen.coupletraditionphotosuits_weddingsuit.ImageEraser.PhotoDisplayViewImage;

import java.io.File;

import galmerix.media.MediaGalleryController;

public class MainActivity extends Activity {

    /**
     * Request code for the single permission prompt raised in onCreate.
     */
    public static final int MULTIPLE_PERMISSIONS = 10;
    AdRequestHandler_Fb adhandler_fb;
    /**
     * hasPermissions checks these together. If any one is not granted, all three are requested
     * again in one prompt.
     */
    String[] permissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };
    /**
     * Built and shown by startClick. Both dialog listeners call dismiss on it, so they depend on
     * startClick having run first.
     */
    public AlertDialog alertDialog;
    /**
     * Request code used when checkDrawOverlayPermission opens the overlay settings screen.
     */
    public static final int REQUEST_CODE = -1010101;
    ImageButton toolbarButton;
    MediaGalleryController mediaController;
    Context context;
    ImageView cameraView, galleryView, myWorkView, rateView;
    FontManager fontManager;
    @Override
    public void onBackPressed() {
        // After the default back handling, moveTaskToBack(true) sends the whole task to the
        // background.
        super.onBackPressed();
        moveTaskToBack(true);
    }

    /**
     * File URI of the most recent camera target. It is set just before the camera app starts and
     * read in onActivityResult. It stays null until a capture is launched.
     */
    private Uri imageToUploadUri;
    /**
     * Pairs the camera launch with its branch in onActivityResult.
     */
    private int CAMERA_REQUEST = 25;
    /**
     * Set to true each time the gallery picker is launched, from either the tile or the dialog.
     */
    Boolean gallery_pressed = false;
    AdView ad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The application context is kept here and passed to the ad handler.
        context = getApplicationContext();
        ad = (AdView) this.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        ad.loadAd(adRequest);

        // Created once per onCreate. The camera, gallery and my-work tiles all call
        // showInterstitial before navigating; the rate tile does not.
        adhandler_fb = new AdRequestHandler_Fb(context, this);
        adhandler_fb.requestIntrestial_handler(context);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // an empty VM policy lets file:// uris be handed to the camera app
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

        // Runtime permission prompts exist only from API 23 (M); older releases grant these at
        // install time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!hasPermissions(MainActivity.this, permissions)) {
                ActivityCompat.requestPermissions(this, permissions, MULTIPLE_PERMISSIONS);
            }
        }

        // Hands this activity to the media library's static Utils so that library code can reach
        // it.
        galmerix.media.Utils.context = MainActivity.this;

        cameraView = (ImageView) findViewById(R.id.imageview1);
        galleryView = (ImageView) findViewById(R.id.imageview2);
        myWorkView = (ImageView) findViewById(R.id.imageview3);
        rateView = (ImageView) findViewById(R.id.imageview4);


        cameraView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adhandler_fb.showInterstitial();
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                File photo = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + ".jpg");
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));
                imageToUploadUri = Uri.fromFile(photo);
                startActivityForResult(cameraIntent, CAMERA_REQUEST);

            }
        });

        // The picker's result comes back with request code 2000. The library's gallery flag is set
        // after the launch call.
        galleryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adhandler_fb.showInterstitial();

                gallery_pressed = true;
                Intent intent = new Intent(MainActivity.this, PhotoDisplayViewImage.class);
                startActivityForResult(intent, 2000);
                galmerix.media.Utils.gallery = true;
            }
        });

        // Opens the saved-work screen without expecting a result.
        myWorkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adhandler_fb.showInterstitial();

                Intent intent = new Intent(MainActivity.this, GallaryActivity.class);
                startActivity(intent);
            }
        });

        rateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
                }
            }
        });
        // Builds the font manager off the main thread. fontManager stays null until the task
        // finishes.
        new LoadFontManagerTask().execute();
    }


    /**
     * The task has no progress and no result; its only effect is assigning the fontManager field.
     */
    private class LoadFontManagerTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            fontManager = new FontManager(MainActivity.this);
            return null;
        }
    }

    /**
     * Creates a new controller on every call. Because onResume calls this, gallery albums are
     * reloaded each time the screen returns to the front.
     */
    void loadMedia() {
        mediaController = new MediaGalleryController();
        mediaController.loadGalleryPhotosAlbums(getApplicationContext());
    }

    @Override
    protected void onResume() {
        loadMedia();
        super.onResume();
    }

    /**
     * Uses Settings.canDrawOverlays, which exists from API 23 (M). If overlay drawing is not
     * allowed, it opens the system settings page for this package under REQUEST_CODE; otherwise it
     * only logs.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public void checkDrawOverlayPermission() {
        //	 checks if app already has permission to draw overlay views.
        Log.v("App", "Package Name: " + this.getApplicationContext().getPackageName());

        // check if we already  have permission to draw over other apps
        if (!Settings.canDrawOverlays(this.getApplicationContext()))  // if not construct intent to request permission
        {
            Log.v("App", "Requesting Permission" + Settings.canDrawOverlays(this.getApplicationContext()));
            // request permission via start activity for result
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + this.getApplicationContext().getPackageName()));
            startActivityForResult(intent, MainActivity.REQUEST_CODE);
        } else  // app already has permission
        {
            Log.v("App", "We already have permission for it.");
        }
    }


    /**
     * Inflates dialog_select_image and attaches the camera and gallery listeners defined below.
     * The created dialog is stored in alertDialog so those listeners can dismiss it.
     */
    public void startClick(View v) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Service.LAYOUT_INFLATER_SERVICE);

        AlertDialog.Builder dialogue = new AlertDialog.Builder(MainActivity.this);
        View dialogGui = inflater.inflate(R.layout.dialog_select_image, null);

        ImageView gallaryimage = (ImageView) dialogGui.findViewById(R.id.gallery);

        ImageView cammeraimage = (ImageView) dialogGui.findViewById(R.id.camera);

        cammeraimage.setOnClickListener(new CameraClickListener());

        gallaryimage.setOnClickListener(new GalleryClickListener());


        dialogue.setView(dialogGui);
        alertDialog = dialogue.create();
        alertDialog.show();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The gallery branch requires RESULT_OK and a non-null intent. The path itself comes from
        // the library's static selectedImageUri, not from the intent, and is stored as a full URI
        // string. The camera branch, by contrast, stores a plain filesystem path from getPath().
        if (requestCode == 2000 && resultCode == RESULT_OK && null != intent) {

            CropActivity.path = galmerix.media.Utils.selectedImageUri.toString();

            Intent i = new Intent(MainActivity.this, CropActivity.class);
            startActivity(i);
        } else {
            // The result intent is ignored because the camera wrote to the EXTRA_OUTPUT file. If
            // no capture target was recorded, nothing is opened.
            if (requestCode == CAMERA_REQUEST && resultCode == RESULT_OK) {
                if (imageToUploadUri != null) {
                    CropActivity.path = imageToUploadUri.getPath();
                    Intent i = new Intent(MainActivity.this, CropActivity.class);
                    startActivity(i);
                }
            }


        }
    }

    /**
     * Returns false at the first permission not granted. If context or the array is null, or the
     * array is empty, it returns true.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }



    /**
     * Does the same as the gallery tile, minus the interstitial, and first closes the chooser
     * dialog.
     */
    class GalleryClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            alertDialog.dismiss();
            gallery_pressed = true;
            Intent intent = new Intent(MainActivity.this, PhotoDisplayViewImage.class);
            startActivityForResult(intent, 2000);
            galmerix.media.Utils.gallery = true;

        }
    }

    /**
     * Does the same as the camera tile, minus the interstitial. It closes the chooser dialog and
     * then records a fresh time-named target in imageToUploadUri.
     */
    class CameraClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            alertDialog.dismiss();
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File photo = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + ".jpg");
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));
            imageToUploadUri = Uri.fromFile(photo);
            startActivityForResult(cameraIntent, CAMERA_REQUEST);


        }
    }
    public void load_interstitial_ad() {
    }
}
