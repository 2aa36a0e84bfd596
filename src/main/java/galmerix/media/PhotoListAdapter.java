/*
 * Shows the gallery controller's photo entries in a RecyclerView and starts cropping on a tap.
 * addAll replaces the whole list and refreshes every row. Each bound row loads its thumbnail
 * through the supplied image loader. On a tap, the row stores the full path in
 * Utils.selectedImageUri and CropActivity.path, starts CropActivity and finishes the hosting
 * activity.
 */
package galmerix.media;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telsafen.coupletraditionphotosuits_weddingsuit.ImageCrop.CropActivity;
import com.telsafen.coupletraditionphotosuits_weddingsuit.R;

import java.util.ArrayList;

public class PhotoListAdapter extends RecyclerView.Adapter<PhotoListAdapter.PhotoViewHolder> {

    Context context;
    Activity activity;
    ImageLoader imageLoader;
    /**
     * The adapter's own list, filled by addAll, so changes to the caller's list do not show until
     * addAll is called again.
     */
    private ArrayList<MediaGalleryController.PhotoEntry> photos = new ArrayList<>();

    public PhotoListAdapter(Context context, Activity activity, ImageLoader imageLoader) {
        this.context = context;
        this.activity = activity;
        this.imageLoader = imageLoader;
    }

    public void addAll(ArrayList<MediaGalleryController.PhotoEntry> photos) {
        this.photos.clear();
        this.photos.addAll(photos);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_item, parent, false);
        return new PhotoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int position) {
        final MediaGalleryController.PhotoEntry photo = photos.get(position);
        imageLoader.displayImage(photo.thumbPath, holder.imageView);
        // The listener is set again on each bind because holders are recycled; it captures the
        // final photo for this position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.selectedImageUri = Uri.parse(photo.path);
                // CropActivity decodes this string as a file path, so the entry's path string is
                // passed through unchanged.
                CropActivity.path = Utils.selectedImageUri.toString();
                activity.startActivity(new Intent(activity, CropActivity.class));
                // Finishing here takes the picker off the back stack, so leaving the crop screen
                // does not return to it.
                activity.finish();
            }
        });
    }

    public static class PhotoViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.grid_item);
        }
    }
}
