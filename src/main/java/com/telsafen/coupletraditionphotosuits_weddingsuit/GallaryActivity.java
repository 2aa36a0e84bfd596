/*
 * Shows the app's saved JPEG pictures in a grid and opens the tapped one in MyimageActivity.
 * onCreate lists the files ending in .jpg in the app-named folder under the public Pictures
 * directory and keeps them in the static listFile array for other screens. It passes their
 * absolute paths to the grid adapter. A tap stores the item position in the shared Utils.position
 * field before the viewer starts, so the viewer can find the chosen file.
 */
package com.telsafen.coupletraditionphotosuits_weddingsuit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;

public class GallaryActivity extends Activity {
    public static File[] listFile;
    GridView gridView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_work);
        gridView = (GridView) findViewById(R.id.gridview);

        File dir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES) + "/" + getString(R.string.app_name_withoutblank));
        listFile = dir.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File parent, String name) {
                // The suffix test is case-sensitive, so a file ending in ".JPG" is left out.
                return name.endsWith(".jpg");
            }
        });
        // listFiles returns null when the folder is missing or unreadable; an empty array keeps
        // the loop below and other readers of listFile working.
        if (listFile == null) {
            listFile = new File[0];
        }
        ArrayList<String> paths = new ArrayList<String>();
        for (File file : listFile) {
            paths.add(file.getAbsolutePath());
        }
        gridView.setAdapter(new imageAdapter(this, paths, 0));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                galmerix.media.Utils.position = position;
                startActivity(new Intent(GallaryActivity.this, MyimageActivity.class));
            }
        });
    }
}
