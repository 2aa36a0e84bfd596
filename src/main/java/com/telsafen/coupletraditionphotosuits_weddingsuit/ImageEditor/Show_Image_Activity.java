/*
 * Shows two person images in a couple view and saves that view as a JPEG. The static male and
 * female bitmaps are applied on every resume, so a later screen can replace them and the change
 * appears on return. Each replace button records which person it replaces in
 * CropActivity.flagImage and starts PhotoDisplayViewImage; resuming clears that flag again. Save
 * renders the couple view into a bitmap, writes it to the app's Pictures folder and then opens
 * MyWork.
 */
package com.telsafen.coupletraditionphotosuits_weddingsuit.ImageEditor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.telsafen.coupletraditionphotosuits_weddingsuit.ImageCrop.CropActivity;
import com.telsafen.coupletraditionphotosuits_weddingsuit.ImageEraser.PhotoDisplayViewImage;
import com.telsafen.coupletraditionphotosuits_weddingsuit.MyWork;
import com.telsafen.coupletraditionphotosuits_weddingsuit.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Show_Image_Activity extends Activity {
    /**
     * Filled by other screens and applied in onResume; a null value leaves its ImageView empty.
     */
    public static Bitmap male;
    public static Bitmap female;
    ImageView maleView, femaleView;
    View couple;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_image);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        couple = findViewById(R.id.couple);
        maleView = (ImageView) findViewById(R.id.male);
        femaleView = (ImageView) findViewById(R.id.female);

        ((Button) findViewById(R.id.btnMale)).setOnClickListener(new ReplaceClickListener("male"));
        ((Button) findViewById(R.id.btnFemale)).setOnClickListener(new ReplaceClickListener("female"));
        findViewById(R.id.showBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.showSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        maleView.setImageBitmap(male);
        femaleView.setImageBitmap(female);
        // Clearing here keeps the flag non-empty only from a replace tap until the return to this
        // screen.
        CropActivity.flagImage = "";
    }

    /**
     * One listener class serves both buttons; flag is the value written to CropActivity.flagImage.
     */
    class ReplaceClickListener implements View.OnClickListener {
        final String flag;

        ReplaceClickListener(String flag) {
            this.flag = flag;
        }

        @Override
        public void onClick(View v) {
            CropActivity.flagImage = flag;
            startActivity(new Intent(Show_Image_Activity.this, PhotoDisplayViewImage.class));
        }
    }

    void save() {
        // The bitmap matches the couple view's current size, and draw renders the view and its
        // children into it.
        Bitmap bitmap = Bitmap.createBitmap(couple.getWidth(), couple.getHeight(), Bitmap.Config.ARGB_8888);
        couple.draw(new Canvas(bitmap));
        File dir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES) + "/" + getString(R.string.app_name_withoutblank));
        // mkdirs returns false when the folder already exists, so its result is not checked; a
        // folder that truly can't be made surfaces as an IOException on open.
        dir.mkdirs();
        try {
            // A millisecond timestamp name gives each save a new file, and the .jpg suffix in this
            // folder is what GallaryActivity lists.
            FileOutputStream out = new FileOutputStream(new File(dir, System.currentTimeMillis() + ".jpg"));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        } catch (IOException e) {
            Log.e("Show_Image_Activity", "" + e);
            Toast.makeText(this, "Unable to save the picture", Toast.LENGTH_LONG).show();
            // Returning here means MyWork opens only after a successful write.
            return;
        }
        startActivity(new Intent(this, MyWork.class));
    }
}
