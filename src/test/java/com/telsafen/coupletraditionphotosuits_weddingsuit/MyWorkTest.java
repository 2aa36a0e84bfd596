/*
 * Tests the saved-work screens on three JPEGs and one text file written before each test into the
 * app's Pictures folder. GallaryActivity lists the pictures into the static
 * GallaryActivity.listFile, which MyimageActivity pages through, so a grid is created before each
 * pager reads that list. The pager opens on the picture tapped in the grid, or on Utils.position
 * when that is set by hand.
 */
package com.telsafen.coupletraditionphotosuits_weddingsuit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.GridView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MyWorkTest {

    @Before
    public void saveThreePictures() throws Exception {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                RuntimeEnvironment.getApplication().getString(R.string.app_name_withoutblank));
        // The folder name comes from app_name_withoutblank, the same folder the editor saves into.
        dir.mkdirs();
        for (int i = 0; i < 3; i++) {
            FileOutputStream out = new FileOutputStream(new File(dir, "picture" + i + ".jpg"));
            Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        }
        // The text file must not be counted, so each list holds 3 items, not 4.
        new File(dir, "notes.txt").createNewFile();
    }

    @Test
    public void gridOpensPagerAndDeleteRemovesThePicture() {
        GallaryActivity grid = Robolectric.setupActivity(GallaryActivity.class);
        GridView gridView = (GridView) grid.findViewById(R.id.gridview);
        assertEquals(3, gridView.getAdapter().getCount());
        // Tapping item 1 opens the pager; listFile[1] is kept so the test can check that exact
        // file is deleted.
        gridView.performItemClick(null, 1, 1);
        Intent open = shadowOf(grid).getNextStartedActivity();
        File second = GallaryActivity.listFile[1];

        MyimageActivity pager = openPager(open);
        assertEquals(1, ((ViewPager) pager.findViewById(R.id.pager)).getCurrentItem());
        // Delete removes the shown file, finishes the pager and starts a fresh grid, which then
        // lists 2.
        pager.findViewById(R.id.deleteImageview).performClick();
        assertFalse(second.exists());
        assertTrue(pager.isFinishing());
        GallaryActivity fresh = Robolectric.buildActivity(GallaryActivity.class, shadowOf(pager).getNextStartedActivity()).setup().get();
        assertEquals(2, ((GridView) fresh.findViewById(R.id.gridview)).getAdapter().getCount());
    }

    @Test
    public void shareSendsTheShownPicture() throws Exception {
        // Creating the grid fills GallaryActivity.listFile for the pager.
        Robolectric.setupActivity(GallaryActivity.class);
        // Position 2 is set directly instead of tapping a grid item.
        galmerix.media.Utils.position = 2;
        MyimageActivity pager = openPager(new Intent(RuntimeEnvironment.getApplication(), MyimageActivity.class));
        // only the pages on screen are decoded, after they are laid out
        assertNull(pager.images.get(0).getDrawable());
        // Up to 40 rounds of a 50 ms sleep plus 250 ms of looper time, until page 2 has a
        // drawable, since the decode finishes asynchronously.
        for (int wait = 0; wait < 40 && pager.images.get(2).getDrawable() == null; wait++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
        assertNotNull(pager.images.get(2).getDrawable());
        pager.findViewById(R.id.viewpagerbackimageView11).performClick();
        // The started intent carries the ACTION_SEND intent in EXTRA_INTENT, as a chooser does.
        Intent share = shadowOf(pager).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The stream must be the file Uri of the third picture, the one on screen.
        assertEquals(Uri.fromFile(GallaryActivity.listFile[2]), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void myWorkListsTheSavedPictures() {
        MyWork myWork = Robolectric.setupActivity(MyWork.class);
        // MyWork reads the same folder and also shows 3.
        assertEquals(3, ((GridView) myWork.findViewById(R.id.gridview)).getAdapter().getCount());
    }

    /**
     * Idles once after setup so posted work ends before the test inspects the pager.
     */
    private static MyimageActivity openPager(Intent intent) {
        MyimageActivity pager = Robolectric.buildActivity(MyimageActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return pager;
    }
}
