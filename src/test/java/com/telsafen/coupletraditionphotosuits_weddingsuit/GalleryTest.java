/*
 * Tests the gallery path from the home screen: MediaStore is seeded through addPhotos, the album
 * list loads, a tapped album opens its photo grid, and a tapped photo hands its file path to the
 * crop screen through CropActivity.path. The album load finishes asynchronously and reports to
 * NotificationCenter listeners, so the tests poll by sleeping and idling the main looper.
 * MediaGalleryController and Utils keep results in static fields, which is why a second load is
 * checked for counting each photo once.
 */
package com.telsafen.coupletraditionphotosuits_weddingsuit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telsafen.coupletraditionphotosuits_weddingsuit.ImageCrop.CropActivity;
import com.telsafen.coupletraditionphotosuits_weddingsuit.ImageEraser.FolderImageActivity;
import com.telsafen.coupletraditionphotosuits_weddingsuit.ImageEraser.PhotoDisplayViewImage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import galmerix.media.MediaGalleryController;
import galmerix.media.NotificationCenter;
import galmerix.media.Utils;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    @Test
    public void albumsThenPhotosThenCrop() throws Exception {
        addPhotos("Camera", 3, 1);
        // Bucket 1 gets three photos and bucket 2 gets two; trip keeps the path of the last Trip
        // photo, which has the larger DATE_TAKEN (21000 against 20000) and is expected as the
        // first cell of that album's grid.
        String trip = addPhotos("Trip", 2, 2);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.imageview2).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        PhotoDisplayViewImage albums = Robolectric.buildActivity(PhotoDisplayViewImage.class, open).setup().get();
        RecyclerView list = (RecyclerView) albums.findViewById(R.id.recycler_album);
        // Polls until row 0 reads "5" (3 + 2 photos), for at most 100 rounds of 50 ms; rowText
        // gives null while the row is not laid out, which just keeps the loop going.
        for (int i = 0; i < 100 && !"5".equals(rowText(list, 0, R.id.tv_imae)); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One "All Photos" row plus one row per bucket gives 3.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("All Photos", rowText(list, 0, R.id.tv_bucketname));
        assertEquals("5", rowText(list, 0, R.id.tv_imae));
        // The order of the two album rows is left open, so the Trip row is taken as position 1 if
        // it is there and position 2 otherwise.
        int trips = "Trip".equals(rowText(list, 1, R.id.tv_bucketname)) ? 1 : 2;
        assertEquals("2", rowText(list, trips, R.id.tv_imae));

        list.findViewHolderForAdapterPosition(trips).itemView.performClick();
        Intent folder = shadowOf(albums).getNextStartedActivity();
        // Opening an album finishes the album screen, so going back from the photo grid has to
        // start it again.
        assertTrue(albums.isFinishing());
        FolderImageActivity photos = Robolectric.buildActivity(FolderImageActivity.class, folder).setup().get();
        RecyclerView grid = (RecyclerView) photos.findViewById(R.id.recycler_album);
        // One idle lets the grid adapter's posted work run before counting the two Trip photos.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, grid.getAdapter().getItemCount());
        // Tapping the first cell must open crop with that photo's path, the one addPhotos
        // returned.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(CropActivity.class.getName(), shadowOf(photos).getNextStartedActivity().getComponent().getClassName());
        assertEquals(trip, CropActivity.path);

        // Back from the photo grid starts the album screen again rather than only finishing.
        photos.findViewById(R.id.backImageF).performClick();
        assertEquals(PhotoDisplayViewImage.class.getName(), shadowOf(photos).getNextStartedActivity().getComponent().getClassName());
        // Back from the album screen only finishes it.
        albums.findViewById(R.id.backImage).performClick();
        assertTrue(albums.isFinishing());
    }

    @Test
    public void secondLoadCountsEachPhotoOnce() throws Exception {
        addPhotos("Camera", 2, 1);
        addPhotos("Trip", 1, 2);
        loadAndWait();
        loadAndWait();
        assertEquals(3, Utils.allPhotosCount);
        assertEquals(3, MediaGalleryController.photoAlbumsSorted.size());
    }

    @Test
    public void emptyMediaStoreShowsNoAlbum() throws Exception {
        loadAndWait();
        PhotoDisplayViewImage albums = Robolectric.setupActivity(PhotoDisplayViewImage.class);
        assertEquals(0, ((RecyclerView) albums.findViewById(R.id.recycler_album)).getAdapter().getItemCount());
        assertEquals(0, Utils.allPhotosCount);
    }

    /**
     * Returns null when the row at that position has no view holder yet, so callers can poll
     * before layout.
     */
    private static String rowText(RecyclerView list, int position, int id) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    /**
     * Registers a listener, starts a load and polls for up to about five seconds until
     * didMediaLoaded fires; the one-element array lets the anonymous listener set a flag the
     * method can read, and each call registers one more listener.
     */
    private static void loadAndWait() throws Exception {
        final boolean[] loaded = {false};
        MediaGalleryController.addListener(new NotificationCenter() {
            @Override
            public void didMediaLoaded() {
                loaded[0] = true;
            }
        });
        new MediaGalleryController().loadGalleryPhotosAlbums(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 100 && !loaded[0]; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(loaded[0]);
    }

    // puts count photos of one album in MediaStore with a real JPEG each; returns the last one's path
    static String addPhotos(String album, int count, int bucketId) throws Exception {
        // Each insert then reads back the DATA column, the file path the MediaStore row was given,
        // and writes a 40×30 JPEG there so the photo decodes as a real image.
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        String path = null;
        for (int i = 0; i < count; i++) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, album + i + ".jpg");
            values.put(MediaStore.Images.Media.RELATIVE_PATH, album + "/");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            // DATE_TAKEN is 1000 × (bucketId × 10 + i) ms, so bucket 2 gets 20000 and 21000; later
            // photos in a bucket are newer, and buckets with larger ids are newer still.
            values.put(MediaStore.Images.Media.DATE_TAKEN, 1000L * (bucketId * 10 + i));
            values.put(MediaStore.Images.Media.BUCKET_ID, bucketId);
            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            Cursor cursor = resolver.query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            cursor.moveToFirst();
            path = cursor.getString(0);
            cursor.close();
            // The insert only records a row, so the album folder the path points into is created
            // before writing.
            new File(path).getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(path);
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        }
        return path;
    }
}
