/*
 * Shows the app's saved JPEGs in a grid. onCreate collects every .jpg under the public Pictures
 * folder's subdirectory named by app_name_withoutblank, searching nested folders recursively. It
 * hands that list to an inner adapter, which loads each file with Picasso. If the folder does not
 * exist, the list is empty and the grid shows nothing.
 */
package com.telsafen.coupletraditionphotosuits_weddingsuit;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MyWork extends AppCompatActivity {
    GridView gridView;
    List<File> files;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_work);
         gridView = (GridView)findViewById(R.id.gridview);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
        {
            files = getListFiles( new File(Environment.getExternalStoragePublicDirectory(

                    Environment.DIRECTORY_PICTURES) + "/" + getString(R.string.app_name_withoutblank)));

            CustomAdapter customAdapter = new CustomAdapter(MyWork.this, files);
            gridView.setAdapter(customAdapter);
        }



    }

    /**
     * Walks the tree depth-first. Files in subfolders are added at the point their folder is met.
     * Only names ending exactly in lowercase ".jpg" are kept, so ".JPG" or ".jpeg" files are
     * skipped. A null listFiles result, such as an unreadable directory, adds nothing.
     */
    private List<File> getListFiles(File parentDir) {
        ArrayList<File> inFiles = new ArrayList<File>();
        if (parentDir.exists()) {
            Log.d("MyWork dir", "Exists");
            File[] files = parentDir.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file.isDirectory()) {
                        inFiles.addAll(getListFiles(file));
                    } else {
                        if (file.getName().endsWith(".jpg")) {
                            inFiles.add(file);
                        }
                    }
                }
            }
        }
        return inFiles;
    }

    private class CustomAdapter extends BaseAdapter{

        LayoutInflater inflater;
        List<File> files;
        Context context;
        DisplayMetrics displayMetrics;
        LinearLayout.LayoutParams params;

        public CustomAdapter(Context context, List<File> files) {
            this.context= context;
            this.files= files;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            displayMetrics = context.getResources().getDisplayMetrics();

            float density = displayMetrics.density;

            float widthDp = displayMetrics.widthPixels / density;

            float sizewidth = widthDp - 20;
            float new_width = sizewidth / 2;
            params = new LinearLayout.LayoutParams((int)(new_width*displayMetrics.density), (int)(new_width*displayMetrics.density));
        }

        @Override
        public int getCount() {
            // The size of the list passed in by onCreate.
            return files.size();
        }

        @Override
        public Object getItem(int position) {
            return files.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every item reports id 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a new cell on every call rather than reusing convertView. Picasso shows the
            // launcher icon until the file has loaded.
            convertView = inflater.inflate(R.layout.custom_my_work, parent, false);
             ImageView imageView = (ImageView) convertView.findViewById(R.id.imageView);

            Picasso.with(context).load(files.get(position)).placeholder(R.mipmap.ic_launcher).into(imageView);
            return convertView;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The activity is finished after the default back handling.
        MyWork.this.finish();
    }

    public void load_interstitial_ad() {

    }
}
