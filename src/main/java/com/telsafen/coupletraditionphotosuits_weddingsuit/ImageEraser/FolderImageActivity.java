/*
 * Shows the photos of one album in a three-column grid, picking the album by the index that
 * PhotoDisplayViewImage stores in Utils.albumPosition before it starts this screen. onCreate sets
 * up a full-screen window with no title bar, configures the shared ImageLoader, requests a banner
 * ad, and then fills a PhotoListAdapter with that album's photos from
 * MediaGalleryController.photoAlbumsSorted. The back button and the system back key both reopen
 * PhotoDisplayViewImage and finish this activity.
 */
package com.telsafen.coupletraditionphotosuits_weddingsuit.ImageEraser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.telsafen.coupletraditionphotosuits_weddingsuit.R;

import galmerix.media.ApplicationLoader;
import galmerix.media.MediaGalleryController;
import galmerix.media.PhotoListAdapter;
import galmerix.media.Utils;

public class FolderImageActivity extends Activity {
	ImageLoader imageLoader;
	Activity act;
	RecyclerView image;
	TextView Buckname;
	public static TextView selectedIm;
	ImageView grid;
	ImageView backImageF;
	ImageView coverPho;
	TextView TotalaImg;
	PhotoListAdapter listAdapter;
	Context context;
	AdView ad;
	protected static Object sharedContext;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window features must be requested before setContentView adds content, otherwise Android
		// throws, so this call has to come before the layout is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_folder_image);
		// Runs before the adapter is built so that the ImageLoader handed to PhotoListAdapter is
		// already configured.
		initImageLoader();
		ad = (AdView) findViewById(R.id.adView);
		AdRequest ad1 = new AdRequest.Builder().build();
		ad.loadAd(ad1);
		act = this;
		image = (RecyclerView) findViewById(R.id.recycler_album);
		backImageF = (ImageView) findViewById(R.id.backImageF);
		backImageF.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent g = new Intent(FolderImageActivity.this,PhotoDisplayViewImage.class);
				startActivity(g);
				finish();
			}
		});
		
		// Sets three photos per row, and builds the manager with ApplicationLoader's application
		// context rather than this activity.
		GridLayoutManager layoutManager = new GridLayoutManager(
				ApplicationLoader.applicationContext, 3);
		image.setLayoutManager(layoutManager);

		listAdapter = new PhotoListAdapter(this, act, imageLoader);

		image.setAdapter(listAdapter);

		// The album comes from the index that PhotoDisplayViewImage.selectAlbumData stored in
		// Utils.albumPosition. That index must still be valid for the current photoAlbumsSorted,
		// or get throws IndexOutOfBoundsException.
		listAdapter.addAll(MediaGalleryController.photoAlbumsSorted
				.get(Utils.albumPosition).photos);

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Sets defaults on the ImageLoader singleton: memory and disk caching, RGB_565 bitmaps at two
	 * bytes per pixel instead of four, a 400 ms fade-in, and a weak-reference memory cache whose
	 * bitmaps the garbage collector may reclaim.
	 */
	private void initImageLoader() {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new FadeInBitmapDisplayer(400)).build();
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				getApplicationContext())
				.memoryCache(new WeakMemoryCache())
				.defaultDisplayImageOptions(options).build();

		imageLoader = ImageLoader.getInstance();
		imageLoader.init(config);
	}

	public void passImage() {
	}

	@Override
	public void onBackPressed()
	{
		// Starts the album list again instead of just finishing, because selectAlbumData finished
		// that screen before it opened this one.
		Intent j =new Intent(getApplicationContext(),PhotoDisplayViewImage.class);
		startActivity(j);
		finish();
	}
}
