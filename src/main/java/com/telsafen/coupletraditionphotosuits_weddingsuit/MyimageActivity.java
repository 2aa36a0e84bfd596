package com.telsafen.coupletraditionphotosuits_weddingsuit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MyimageActivity extends Activity {


    ImageView imageView;
    TextView titleText ;
    /**
     * index doubles as the page-building loop counter.
     */
    int index, position1, imageIndexQueue,dili,dilip;
    String filePath;
    Context context;
    ViewPager viewPager;
    List<ImageView> images;
    RelativeLayout flEditor;
    AdView ad;
    Bitmap icon;

    // These matrices will be used to move and zoom image
    Matrix savedMatrix = new Matrix();

    PointF start = new PointF();
    // We can be in one of these 3 states
    static final int NONE = 5;
    static final int DRAG = 6;
    int mode = DRAG;
    static final int ZOOM = 7;
    float[] lastEvent = null;
    TextView idLabel;
    PointF mid = new PointF();
    float spacing = 0f;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_myimage);
        flEditor = (RelativeLayout) findViewById(R.id.shre);
        ad = (AdView) this.findViewById(R.id.adView);
         /* API to load advertisement */
        AdRequest adRequest = new AdRequest.Builder().build();
        ad.loadAd(adRequest);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // This one-argument adapter only sets a context. Its getCount reads imageAdapter's static
        // shared list, so the page count is the size of whatever list a three-argument adapter
        // last stored.
        final imageAdapter adapt = new imageAdapter(this);

        titleText = (TextView) findViewById(R.id.textView1);

        // an empty VM policy lets file:// uris be shared with other apps
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

        images = new ArrayList<ImageView>();
        // Reads GallaryActivity.listFile at each index, so that array must have at least as many
        // entries as the shared list.
        for (index = 0; index < adapt.getCount(); index++) {
            imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            images.add(imageView);
            filePath = GallaryActivity.listFile[index].toString();

            // fit() waits until the view is measured and then resizes the decoded bitmap to those
            // bounds, keeping the whole image inside.
            Picasso.with(this).load(new File(filePath)).fit().centerInside().into(imageView);
        }

        ImagePagerAdapter adapter = new ImagePagerAdapter(images);
        // Viewpager
        viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setAdapter(adapter);
        // The start page comes from the media library's static position, set elsewhere before this
        // screen opens.
        viewPager.setCurrentItem(galmerix.media.Utils.position);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(final int position, float positionOffset, int positionOffsetPixels) {

                // Both button listeners are replaced on every scroll callback, each capturing the
                // position passed in at that moment.
                final ImageView deleteView = (ImageView) findViewById(R.id.deleteImageview);
                deleteView.setOnClickListener(new View.OnClickListener() {
                    // The File is resolved when the listener is created, not when it is clicked.
                    final File fdelete = new File(GallaryActivity.listFile[position].toString());

                    @Override
                    public void onClick(View v) {
                        if (fdelete.exists()) {
                            // The boolean result of delete is not checked. The scan broadcast that
                            // follows asks the media scanner to update its entry for the path.
                            fdelete.delete();
                            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            intent.setData(Uri.fromFile(fdelete));
                            sendBroadcast(intent);

                            // Opens a fresh GallaryActivity and finishes this screen, so back
                            // navigation does not return here.
                            Intent gallery2 = new Intent(MyimageActivity.this, GallaryActivity.class);
                            startActivity(gallery2);
                            MyimageActivity.this.finish();
                        }
                    }
                });

                ImageView shareView = (ImageView) findViewById(R.id.viewpagerbackimageView11);
                shareView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        String applicationName = getResources().getString(R.string.app_name);
                        Intent share = new Intent(
                                Intent.ACTION_SEND);
                        share.putExtra(Intent.EXTRA_SUBJECT, applicationName);
                        // Uses the same position that was captured when this listener was bound.
                        Uri uri = Uri.fromFile(new File(GallaryActivity.listFile[position].toString()));
                        share.setType("image/jpg");
                        share.putExtra(Intent.EXTRA_STREAM, uri);

                        startActivity(Intent.createChooser(share, "Share Image"));
                    }
                });
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
            }
        });



        ImageView backView = (ImageView) findViewById(R.id.backpressedd111);
        backView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Routes the on-screen back button through the same path as the hardware back key.
                MyimageActivity.this.onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {


        super.onBackPressed();
        MyimageActivity.this.finish();
    }
}
