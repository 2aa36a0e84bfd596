/*
 * Scans the device image store on a background thread and groups the results into albums in the
 * static photoAlbumsSorted list. "All Photos" goes first, the first album found under DCIM/Camera
 * goes second, and the rest follow in order of their newest photo. The scan also sets the shared
 * total Utils.allPhotosCount. It then posts didMediaLoaded to the UI thread for the single
 * registered listener, which normally copies the list into an AlbumListAdapter.
 */
package galmerix.media;

import android.R;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

public class MediaGalleryController {
 

    /**
     * There is one static slot: addListener overwrites it, and removeListener clears it whichever
     * listener is set.
     */
    static NotificationCenter listener;

    public static void addListener(NotificationCenter listener) {
        MediaGalleryController.listener = listener;
    }

    public static void removeListener() {
        listener = null;
    }
    public static PhotoEntry selectedPhotos;
   
    public static ArrayList<AlbumEntry> photoAlbumsSorted = new ArrayList<>();  

    private static final String[] projectionPhotos = {
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.BUCKET_ID,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DATE_TAKEN,
            MediaStore.Images.Media.ORIENTATION
    };
    
    Context context;

    ArrayList<R.integer> resourceIds = new ArrayList<>();
    


    /**
     * Each call starts a new low-priority thread that rebuilds the albums from scratch, then
     * notifies the listener on the UI thread.
     */
    public void loadGalleryPhotosAlbums(final Context c) {
        this.context = c;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                HashMap<Integer, AlbumEntry> albumsById = new HashMap<>();
                // The trailing slash makes startsWith match only files inside DCIM/Camera and its
                // subfolders, not sibling folders whose names start with "Camera".
                String cameraFolder = Environment
                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM
                        ).getAbsolutePath() + "/Camera/";
                // Clears the shared list and total before scanning, so each call replaces the
                // earlier results instead of adding to them.
                photoAlbumsSorted.clear();
                Utils.allPhotosCount = 0;
                System.out.println("1111111111111111111");
                AlbumEntry allPhotosAlbum = null;

                String selection = null;

                Cursor cursor = null;
                try {

                    albumsById.clear();

                    // A null selection means no filter: every image is returned, newest DATE_TAKEN
                    // first, which fixes both the album order and each album's cover.
                    cursor = MediaStore.Images.Media.query(ApplicationLoader.applicationContext.getContentResolver(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projectionPhotos, selection, null, MediaStore.Images.Media.DATE_TAKEN + " DESC");

                    if (cursor != null) {
                        int imageIdColumn = cursor.getColumnIndex(MediaStore.Images.Media._ID);
                        int bucketIdColumn = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);
                        int bucketNameColumn = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                        int pathColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                        int dateColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN);

                        // Stays null until a camera album has been placed at index 1, so only the
                        // first camera album gets that slot.
                        Integer lastId = null;
                        while (cursor.moveToNext()) {
                            int imageId = cursor.getInt(imageIdColumn);
                            int bucketId = cursor.getInt(bucketIdColumn);
                            String bucketName = cursor.getString(bucketNameColumn);
                            String path = cursor.getString(pathColumn);
                            long dateTaken = cursor.getLong(dateColumn);

                            // Rows without a file path are skipped entirely: they join no album
                            // and are not counted in the total.
                            if (path == null || path.length() == 0) {
                                continue;
                            }
                            // Appends the image _ID to the content URI; for _ID 42 it becomes
                            // EXTERNAL_CONTENT_URI followed by "/42". The string form is stored as
                            // thumbPath for loading thumbnails.
                            Uri uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, getImageId(cursor));
                            boolean isVideo = false;
                           

                            PhotoEntry photoEntry = new PhotoEntry(bucketId, imageId, dateTaken, path, 0, isVideo, ""+uri);
                            // Created from the first, newest photo, which becomes its cover, and
                            // inserted at index 0 so it stays first. Its count here is replaced
                            // when AlbumListAdapter binds the row.
                            if (allPhotosAlbum == null) {
                                allPhotosAlbum = new AlbumEntry(0, "All Photos", photoEntry, isVideo, 11111);
                                photoAlbumsSorted.add(0, allPhotosAlbum);
                            }
                            if (allPhotosAlbum != null) {
                                allPhotosAlbum.addPhoto(photoEntry);
                            }

                            // The first photo seen for each bucket is that album's newest photo
                            // and becomes its cover.
                            AlbumEntry albumEntry = albumsById.get(bucketId);
                            if (albumEntry == null) {
                                albumEntry = new AlbumEntry(bucketId, bucketName, photoEntry, isVideo, 11111);
                                albumsById.put(bucketId, albumEntry);
                                // the first camera album goes right after "All Photos"
                                if (lastId == null && cameraFolder != null && path != null && path.startsWith(cameraFolder)) {
                                    // Inserting at index 1 pushes back any albums already added,
                                    // but "All Photos" stays at index 0.
                                    photoAlbumsSorted.add(1, albumEntry);
                                    lastId = bucketId;
                                } else {
                                    photoAlbumsSorted.add(albumEntry);
                                }
                            }
                            // Every kept photo goes into both "All Photos" and its own bucket's
                            // album.
                            albumEntry.addPhoto(photoEntry);
                            // The total counts only photos with a path; the "All Photos" row
                            // displays it.
                            Utils.allPhotosCount ++;
                        }
                    }
                } catch (Throwable e) {
                    Log.e("tmessages", "" + e);
                } finally {
                    if (cursor != null) {
                        try {
                            cursor.close();
                        } catch (Exception e) {
                        }
                    }
                }

                try {
                    // The listener is read when the posted task runs on the UI thread, so nothing
                    // is called if the screen has already paused and removed itself.
                    AndroidUtilites.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.didMediaLoaded();
                                
                            }
                        }
                    });
                } catch (Exception x) {

                }
            }
        });
        thread.setPriority(Thread.MIN_PRIORITY);
        thread.start();

    }
    /**
     * getColumnIndexOrThrow throws IllegalArgumentException if the cursor has no _ID column.
     */
    private static String getImageId(Cursor cursor) {
        return "" + cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
    }
    /**
     * Keeps an album's photos twice: in insertion order in photos, and keyed by imageId in
     * photosByIds. A repeated imageId is appended to the list again but overwrites its map entry.
     */
    public static class AlbumEntry {
        public int bucketId;
        public String bucketName;
        public int count;
        public PhotoEntry coverPhoto;
        public ArrayList<PhotoEntry> photos = new ArrayList<>();
        public HashMap<Integer, PhotoEntry> photosByIds = new HashMap<>();
        public boolean isVideo = false;


        public AlbumEntry() {

        }
        public AlbumEntry(int bucketId, String bucketName, PhotoEntry coverPhoto, boolean isVideo, int count) {
            this.bucketId = bucketId;
            this.bucketName = bucketName;
            this.coverPhoto = coverPhoto;
            this.isVideo = isVideo;
            this.count=count;
        }

        public int getCount() {
            return count;
        }
        
        public void setCount(int count) {
            this.count=count;        
        }

        public void addPhoto(PhotoEntry photoEntry) {
            photos.add(photoEntry);
            photosByIds.put(photoEntry.imageId, photoEntry);
        }
    }

    /**
     * Holds one image's bucket, id, date, file path and content-URI string, along with a selection
     * flag that starts false.
     */
    public static class PhotoEntry {
        private boolean isSelected=false;
        public boolean isSelected() {
			return isSelected;
		}

		public void setSelected(boolean isSelected) {
			this.isSelected = isSelected;
		}
		public int bucketId;
        public int imageId;
        public long dateTaken;
        public String path;
        public int orientation;
        public boolean isVideo;
        public String thumbPath;

        public PhotoEntry(int bucketId, int imageId, long dateTaken, String path, int orientation, boolean isVideo,String thumbPath) {
            this.bucketId = bucketId;
            this.imageId = imageId;
            this.dateTaken = dateTaken;
            this.path = path;
            this.orientation = orientation;
            this.isVideo = isVideo;
            this.thumbPath = thumbPath;
        }
    }
}
