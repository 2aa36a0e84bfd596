/*
 * Lists the device's photo albums in a single-column GridRecyclerView and opens
 * FolderImageActivity for the album the user taps. onCreate requests a banner ad, configures the
 * ImageLoader singleton, and fills an AlbumListAdapter from
 * MediaGalleryController.photoAlbumsSorted. While resumed, the activity is the controller's
 * listener, so didMediaLoaded refreshes the list when a background scan finishes. The chosen album
 * is passed to the next screen through static Utils fields rather than intent extras, and leaving
 * by either back route resets Utils.allPhotosCount.
 */
package com.telsafen.coupletraditionphotosuits_weddingsuit.ImageEraser;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.telsafen.coupletraditionphotosuits_weddingsuit.R;

import galmerix.media.AlbumListAdapter;
import galmerix.media.ApplicationLoader;
import galmerix.media.MediaGalleryController;
import galmerix.media.NotificationCenter;
import galmerix.media.Utils;

public class PhotoDisplayViewImage extends Activity implements NotificationCenter
{
	ImageLoader imageLoader;
	static int imagePosition ;
	ImageView backImage;
	protected static Activity sharedActivity;
	AdView ad;
	AlbumListAdapter listAdapter;
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_display);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   WindowManager.LayoutParams.FLAG_FULLSCREEN);
		ad = (AdView)findViewById(R.id.adView);
		AdRequest ad1 = new AdRequest.Builder().build();
		ad.loadAd(ad1);
		backImage = (ImageView)findViewById(R.id.backImage);
		// Must run before initRecyclerViewAlbum, which hands imageLoader to the AlbumListAdapter.
		initImageLoader();
		initRecyclerViewAlbum();
		backImage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Clears the total that AlbumListAdapter shows on the "All Photos" row; the next
				// scan in MediaGalleryController counts it again from zero.
				Utils.allPhotosCount = 0;
				finish();
			}
		});
	}
	
	 private void initRecyclerViewAlbum(){
	        // The cast needs the layout's view to be a GridRecyclerView, and that view accepts
	        // only a GridLayoutManager; one span turns the grid into a single-column list.
	        GridRecyclerView recyclerView = (GridRecyclerView) findViewById(R.id.recycler_album);
	        recyclerView.setVisibility(View.VISIBLE);
	        GridLayoutManager layoutManager = new GridLayoutManager(ApplicationLoader.applicationContext, 1);
	        recyclerView.setLayoutManager(layoutManager);
	        listAdapter = new AlbumListAdapter(this, imageLoader);	        
	        recyclerView.setAdapter(listAdapter);
	        // Shows whatever the controller has gathered so far, which may be nothing;
	        // didMediaLoaded refills the adapter when a scan finishes.
	        listAdapter.addAll(MediaGalleryController.photoAlbumsSorted);
	    }
	
	@Override
	protected void onResume() {
		super.onResume();
		// The controller keeps a single static listener, so this replaces any earlier one. onPause
		// clears it so scan results are not delivered to a paused screen.
		MediaGalleryController.addListener(this);
	}

	@Override
	protected void onPause() {
		MediaGalleryController.removeListener();
		super.onPause();
	}

	/**
	 * MediaGalleryController posts this to the UI thread after its scan; addAll copies the
	 * finished list and redraws every row.
	 */
	@Override
	public void didMediaLoaded() {
		listAdapter.addAll(MediaGalleryController.photoAlbumsSorted);
	}

	 /**
	  * Called from AlbumListAdapter.onClick. FolderImageActivity reads Utils.albumPosition in its
	  * onCreate. This screen finishes here, which is why FolderImageActivity's back handling
	  * starts a new copy of it.
	  */
	 public void selectAlbumData(int position,String buckname,int totalimg,String path) {
		 	Intent v = new Intent(PhotoDisplayViewImage.this,FolderImageActivity.class);
		 	Utils.albumPosition=position;
			Utils.bucketName=buckname;
			Utils.totalimg=totalimg;
			Utils.imgPath = path;
			startActivity(v);
			finish();
}
	private void initImageLoader() 
	{
		DisplayImageOptions options = new DisplayImageOptions.Builder()
												.cacheInMemory(true)
												.cacheOnDisc(true)
												.bitmapConfig(Bitmap.Config.RGB_565)
												.displayer(new FadeInBitmapDisplayer(400)).build();
		
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
															.memoryCache(new WeakMemoryCache())
															.defaultDisplayImageOptions(options).build();
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(config);
					
	}
	@Override
	public void onBackPressed()
	{
		Utils.allPhotosCount = 0;
		finish();
	}

}
