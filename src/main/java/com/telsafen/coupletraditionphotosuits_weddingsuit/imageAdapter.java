/*
 * Adapts a list of image file paths into square grid cells that show 128-pixel thumbnails. The
 * three-argument constructor stores the list both per instance and in the static sharedFileNames,
 * so getCount follows the list most recently passed to any instance. The one-argument constructor
 * sets only the context; it still reports the shared count, which MyimageActivity relies on.
 */
package com.telsafen.coupletraditionphotosuits_weddingsuit;

import android.app.Service;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;

public class imageAdapter extends BaseAdapter {
    LayoutInflater inflater;
    Context context;
    /**
     * Edge length, in pixels, of each extracted thumbnail.
     */
    final int THUMBSIZE = 128;
    File[] listFile;
    String applicationname;
    /**
     * Shared by all instances. After the three-argument constructor runs, it is the same list
     * object as that instance's filePaths.
     */
    static ArrayList<String> sharedFileNames = new ArrayList<String>();
    ArrayList<String> filePaths = new ArrayList<String>();

    int selectedIndex;
    int height;
    int width;
    public imageAdapter(Context context)
    {
        this.context = context;
    }

    public imageAdapter(Context context, ArrayList<String> filePath, int selectedIndex)
    {

        inflater = (LayoutInflater) context.getSystemService(Service.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.filePaths = filePath;
        sharedFileNames = filePath;
        this.selectedIndex = selectedIndex;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Each cell is a square one third of the screen width; for example, a screen 1080 pixels
        // wide gives 360 by 360 cells.
        height = width = metrics.widthPixels/3;

    }
    public int getCount() {
        return sharedFileNames.size();
    }

    public String getItem(int position) {
        return filePaths.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // New cells are inflated once and keep their ImageView in a ViewHolder tag. Recycled cells
        // reuse the holder, so findViewById runs only on first creation.
        if(convertView ==null){
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.row_item, null);
            convertView.setLayoutParams(new AbsListView.LayoutParams(width, height));
            holder.imageview = (ImageView) convertView.findViewById(R.id.grid_item);
            holder.imageview.setAdjustViewBounds(true);
            holder.imageview.setScaleType(ImageView.ScaleType.FIT_XY);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();

        }
        // The full image is decoded on every call. extractThumbnail then scales and center-crops
        // it to 128 by 128, and FIT_XY stretches that thumbnail to the cell size.
        Bitmap image = BitmapFactory.decodeFile(filePaths.get(position));
        final Bitmap thumbImage = ThumbnailUtils.extractThumbnail(image, THUMBSIZE, THUMBSIZE);
        holder.imageview.setImageBitmap(thumbImage);
        return convertView;

    }
    class ViewHolder{
        ImageView imageview;
    }


}
