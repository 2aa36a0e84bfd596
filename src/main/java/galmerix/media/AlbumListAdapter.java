/*
 * Adapter that draws each album as a row with its cover thumbnail, name and photo count,
 * alternating two backgrounds, for PhotoDisplayViewImage. addAll replaces the adapter's private
 * copy of the album list. Binding a row queries MediaStore to count that album's photos by bucket
 * name and stores the result back into the AlbumEntry. A tap reads the row position from the view
 * tag and passes that album's data to PhotoDisplayViewImage.selectAlbumData, so the context given
 * to the constructor must be that activity.
 */
package galmerix.media;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.telsafen.coupletraditionphotosuits_weddingsuit.ImageEraser.PhotoDisplayViewImage;
import com.telsafen.coupletraditionphotosuits_weddingsuit.R;

import java.util.ArrayList;

public class AlbumListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    ImageLoader imageLoader;
    int unusedIndex;
    int selectedCount;
    CellFeedViewHolder cellFeedViewHolder = null;
    Context acontext;
    int itemCount = 0;
    /**
     * getItemViewType returns this for every position, so onCreateViewHolder always takes its
     * inflating branch.
     */
    int VIEW_TYPE = 0;
    /**
     * Holds references copied in by addAll, so clearing the controller's list does not empty this
     * one until addAll is called again.
     */
    private ArrayList<MediaGalleryController.AlbumEntry>
            photoAlbumsSorted = new ArrayList<>();

    public AlbumListAdapter(Context context, ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        this.acontext = context;
    }

    /**
     * Replaces the contents rather than appending, and then redraws every row.
     */
    public void addAll(ArrayList<MediaGalleryController.AlbumEntry> photos) {
        photoAlbumsSorted.clear();
        photoAlbumsSorted.addAll(photos);
        itemCount = photoAlbumsSorted.size();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return photoAlbumsSorted.size();

    }

    // Bind the data to the item
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        bindGridFeedItem(position, (CellFeedViewHolder) holder);
    }

    private void bindGridFeedItem(final int position, CellFeedViewHolder holder) {
        // Shows a transparent placeholder while loading, applies EXIF orientation, and lets the
        // decoder downsample by powers of two to save memory.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(
                        android.R.color.transparent)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // thumbPath holds the content URI string that MediaGalleryController built from the
        // image's _ID.
        imageLoader.displayImage(photoAlbumsSorted.get(position).coverPhoto.thumbPath, holder.ivPhoto, options);
        // Runs a content-resolver query each time a row is bound. The query matches on display
        // name, so folders that share a name are counted together.
        int count = photoCountByAlbum(photoAlbumsSorted.get(position).bucketName);
        // This stored count is what onClick later passes to selectAlbumData as the total.
        photoAlbumsSorted.get(position).setCount(count);

        holder.tvBucketName.setText("" + photoAlbumsSorted.get(position).bucketName);

        // The position stored as the tag is what onClick reads back to find the album.
        holder.ll_album.setTag(position);
        holder.numberOfimage.setText("" + count);
        // The "All Photos" entry is built by the scan rather than from a single bucket, so its row
        // shows the scan's total, Utils.allPhotosCount.
        if (photoAlbumsSorted.get(position).bucketName == "All Photos") {
            holder.numberOfimage.setText("" + Utils.allPhotosCount);
        }


        // Even positions use list_thumb_1 and odd positions use list_thumb_2, which gives
        // alternating row backgrounds.
        if (position % 2 == 0) {
            holder.ll_album.setBackgroundDrawable(acontext.getResources().getDrawable(R.drawable.list_thumb_1));
        } else {
            holder.ll_album.setBackgroundDrawable(acontext.getResources().getDrawable(R.drawable.list_thumb_2));
        }
    }

    // Create new views
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
// create a new view
        if (viewType == 0) {
            try {
                // Passing the parent with attachToRoot false gives the row the parent's layout
                // params while leaving it to RecyclerView to attach the view.
                View cellGridView = LayoutInflater.from(ApplicationLoader.applicationContext)
                        .inflate(R.layout.item_album_list, parent, false);

                cellFeedViewHolder = new CellFeedViewHolder(cellGridView);
                cellFeedViewHolder.ivPhoto = (ImageView) cellGridView.findViewById(R.id.iv_coverphoto);
                cellFeedViewHolder.tvBucketName = (TextView) cellGridView.findViewById(R.id.tv_bucketname);
                cellFeedViewHolder.numberOfimage = (TextView) cellGridView.findViewById(R.id.tv_imae);
                cellFeedViewHolder.ll_album = (LinearLayout) cellGridView.findViewById(R.id.linear);
                // One listener, the adapter itself, serves every row; rows are told apart by their
                // tag.
                cellFeedViewHolder.ll_album.setOnClickListener(this);
            } catch (Exception e) {
            }

        }

        return cellFeedViewHolder;
    }

    public static class CellFeedViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPhoto;
        TextView tvBucketName;
        TextView numberOfimage;
        LinearLayout ll_album;

        public CellFeedViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE;
    }

    @Override
    public void onClick(View v) {
        // The count text was always set from an int, so parseInt succeeds. The cast throws
        // ClassCastException unless the adapter was built with a PhotoDisplayViewImage.
        selectedCount = Integer.parseInt(((TextView) v.findViewById(R.id.tv_imae)).getText().toString());
                 ((PhotoDisplayViewImage) acontext).selectAlbumData(Integer.parseInt("" + v.getTag()),
                 photoAlbumsSorted.get(Integer.parseInt("" + v.getTag())).bucketName,
                 photoAlbumsSorted.get(Integer.parseInt("" + v.getTag())).getCount(),
                 photoAlbumsSorted.get(Integer.parseInt("" + v.getTag())).coverPhoto.thumbPath);                
    }

    /**
     * Counts the rows whose bucket_display_name equals s. It returns 0 when nothing matches, when
     * the query throws, or when a null cursor triggers an exception that is caught. The DATE_TAKEN
     * ordering has no effect on the count.
     */
    private int photoCountByAlbum(String s) {
        Cursor cursor;
        try {
            String album = "bucket_display_name = ?";
            String cameraOrderBy = MediaStore.Images.Media.DATE_TAKEN + " DESC";
            cursor = acontext.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, album,
                    new String[]{s},
                    cameraOrderBy);
            int count = cursor.getCount();
            cursor.close();
            if (count > 0) {
                return count;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
}
